/*
 * Contract for listing items and looking one up by string id.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    List<Item> getItems();

    Item findItem(String id);

}
