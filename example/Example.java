/*
 * Builds an order in state UPDATE with three items, prints how many entities fall in each state,
 * deep-clones the order into a default response and finally sends one templated SMS, printing one
 * line per step.
 */
import java.util.HashSet;
import java.util.Set;

import com.welrolio.model.BeansHelper;
import com.welrolio.model.EntityStateHolder;
import com.welrolio.model.EntityStateUtil;
import com.welrolio.model.UniversalEntity;
import com.welrolio.service.impl.SendSmsServiceImpl;
import com.welrolio.services.IResponse;
import com.welrolio.services.ServiceFactory;

/**
 * The library's start: entities with states grouped and counted, one cloned and returned in a
 * default response, and one SMS sent through the gateway that example/sms.properties names.
 */
public class Example {

	public static class Order extends UniversalEntity {
		private String id;
		private Set<Item> items = new HashSet<Item>();
		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public Set<Item> getItems() { return items; }
		public void setItems(Set<Item> items) { this.items = items; }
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
	 * Sets both directions of the link, so the item can be reached from the order's set when
	 * states are collected.
	 */
	private static Item item(Order order, String id, String state) {
		Item item = new Item();
		item.setId(id);
		item.setEntityState(state);
		item.setOrder(order);
		order.getItems().add(item);
		return item;
	}

	public static void main(String[] args) {
		Order order = new Order();
		order.setId("order-1");
		order.setEntityState("UPDATE");
		item(order, "pen", "create");
		item(order, "book", "delete");
		item(order, "ink", null);

		// With true the holder also takes in the items reached through the order; ModelTest finds
		// no items when false is passed.
		EntityStateHolder holder = EntityStateUtil.getEntityStateHolder(order, true);
		// The array argument also filters by type: ModelTest gets the order back for an Order
		// array and nothing for an Item array, so a UniversalEntity array counts orders and items
		// together.
		System.out.println("created " + holder.getCreatedEntities(new UniversalEntity[0]).length
				+ ", updated " + holder.getUpdatedEntities(new UniversalEntity[0]).length
				+ ", deleted " + holder.getDeletedEntites(new UniversalEntity[0]).length
				+ ", unchanged " + holder.getNoChangedEntities(new UniversalEntity[0]).length);

		Order copy = BeansHelper.cloneUniversalEntity(order);
		System.out.println("clone: " + copy + " with " + copy.getItems().size() + " items");

		IResponse<Order> response = ServiceFactory.getDefaultResponse();
		response.setBody(copy);
		System.out.println("response: code " + response.getHeader().getCode() + ", body " + response.getBody().getId());

		String status = new SendSmsServiceImpl().sendMsg("13800000000", "1", new String[] { "1234", "5" });
		System.out.println("SMS status: " + status);
	}

}
