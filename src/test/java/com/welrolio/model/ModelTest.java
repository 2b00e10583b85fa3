/*
 * Exercises the entity model with an order that holds a set and a list of items, and items that
 * point back at their order, so every walk over references meets a cycle. The tests cover state
 * normalising and rejection, what toString hides or shortens, collection of referenced entities,
 * grouping by state and type, and how deep the clone and copy helpers go.
 */
package com.welrolio.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ModelTest {

	public static class Order extends UniversalEntity {
		private String id;
		private String name;
		private String password;
		private Set<Item> items = new HashSet<Item>();
		private List<Item> lines = new ArrayList<Item>();
		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getPassword() { return password; }
		public void setPassword(String password) { this.password = password; }
		public Set<Item> getItems() { return items; }
		public void setItems(Set<Item> items) { this.items = items; }
		public List<Item> getLines() { return lines; }
		public void setLines(List<Item> lines) { this.lines = lines; }
	}

	public static class Item extends UniversalEntity {
		private String id;
		private Order order;
		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public Order getOrder() { return order; }
		public void setOrder(Order order) { this.order = order; }
	}

	/**
	 * Every item points back at the order and sits in its set, giving one cycle per item; the
	 * order itself is always in state "update".
	 */
	private static Order order(String... itemStates) {
		Order order = new Order();
		order.setId("o1");
		order.setName("first");
		order.setEntityState("update");
		for (int i = 0; i < itemStates.length; i++) {
			Item item = new Item();
			item.setId("i" + i);
			item.setEntityState(itemStates[i]);
			item.setOrder(order);
			order.getItems().add(item);
		}
		return order;
	}

	@Test
	public void entityStatePropertiesAndText() throws Exception {
		Order order = new Order();
		order.setEntityState("UPDATE");
		assertEquals("update", order.getEntityState());
		order.setEntityState(" ");
		assertEquals(IEntityState.NOOP, order.getEntityState());
		order.setEntityState("Create");
		// An unknown state name throws IllegalArgumentException and leaves the earlier state in
		// place, here "create" from the mixed-case "Create".
		try {
			order.setEntityState("removed");
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals("create", order.getEntityState());
		}

		order.setProperty("id", "o1");
		order.setProperty("password", "secret");
		assertEquals("o1", order.getProperty("id"));
		assertEquals("o1", order.getId());

		Item item = new Item();
		item.setOrder(order);
		order.getItems().add(item);
		// toString leaves out the password value, shows a collection only by its class and a
		// referenced entity only by type and id, so printing the item does not print the order's
		// items again.
		assertFalse(order.toString().contains("secret"));
		assertTrue(order.toString().contains("items=Collection:<type='class java.util.HashSet'>"));
		assertTrue(item.toString().contains("order=Entity:<type='" + Order.class + "' id='o1'>"));
	}

	@Test
	public void referencedEntitiesFoundOnceThroughCycles() {
		Order order = order("create", "delete");
		Collection<UniversalEntity> found = UniversalEntityUtil.getReferencedEntity(order);
		// Three: the order and its two items, each counted once although every item leads back to
		// the order.
		assertEquals(3, found.size());
		assertTrue(found.contains(order));
		assertTrue(found.containsAll(order.getItems()));
	}

	private static Item single(Item[] items) {
		assertEquals(1, items.length);
		return items[0];
	}

	@Test
	public void entitiesGroupedByState() {
		Order order = order("create", "delete", "nochange");
		EntityStateHolder holder = EntityStateUtil.getEntityStateHolder(order, true);
		// The holder filters by the array's element type as well as by state: the order is the
		// only updated entity, and an Item array finds none.
		assertArrayEquals(new Order[] { order }, holder.getUpdatedEntities(new Order[0]));
		assertEquals(0, holder.getUpdatedEntities(new Item[0]).length);
		assertEquals("create", single(holder.getCreatedEntities(new Item[0])).getEntityState());
		assertEquals("delete", single(holder.getDeletedEntites(new Item[0])).getEntityState());
		assertEquals("nochange", single(holder.getNoChangedEntities(new Item[0])).getEntityState());
		assertEquals(0, holder.getCreatedEntities(new Order[0]).length);

		// With false only the entities in the given collection are held, so the order's items are
		// not grouped.
		EntityStateHolder top = EntityStateUtil.getEntityStateHolder(Arrays.asList(order), false);
		assertTrue(top.contains(order));
		assertEquals(0, top.getCreatedEntities(new Item[0]).length);

		// A null collection gives an empty holder, while a null single entity throws
		// NullPointerException.
		assertEquals(0, EntityStateUtil.getEntityStateHolder((Collection<Order>) null, true)
				.getUpdatedEntities(new Order[0]).length);
		try {
			EntityStateUtil.getEntityStateHolder((Order) null, true);
			fail();
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void cloneAndCopy() {
		Order order = order("create", "delete");
		Item line = new Item();
		line.setId("l1");
		order.getLines().add(line);
		// The deep clone gives new items for both the list and the set, but each cloned item's
		// back reference to the order comes out null, so the clone has no cycle.
		Order deep = BeansHelper.cloneUniversalEntity(order);
		assertNotSame(order, deep);
		assertEquals("l1", deep.getLines().get(0).getId());
		assertNotSame(line, deep.getLines().get(0));
		assertEquals("first", deep.getName());
		assertEquals("update", deep.getEntityState());
		assertEquals(2, deep.getItems().size());
		for (Item item : deep.getItems()) {
			assertFalse(order.getItems().contains(item));
			assertNull(item.getOrder());
		}

		// CLONE_SHORT keeps simple properties such as the id but leaves the item set null.
		Order shallow = BeansHelper.cloneUniversalEntity(order, BeansHelper.CLONE_SHORT);
		assertEquals("o1", shallow.getId());
		assertNull(shallow.getItems());

		// cloneBean and copyProperties copy references only: the result shares the original's item
		// set.
		Order bean = (Order) BeansHelper.cloneBean(order, null);
		assertSame(order.getItems(), bean.getItems());

		Order target = new Order();
		BeansHelper.copyProperties(order, target);
		assertEquals("first", target.getName());
		assertSame(order.getItems(), target.getItems());
	}

}
