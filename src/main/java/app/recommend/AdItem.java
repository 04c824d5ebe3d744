/*
 * Plain holder for an id, URL and label; both constructors set viewType to 1.
 */
package app.recommend;

public final class AdItem {
	public String id;
	public String url;
	public String label;
	public int viewType;

	public AdItem() {
		viewType = 1;

	}

	public AdItem(String _id,String _url, String _label) {
		viewType = 1;
		this.id = _id;
		this.url = _url;
		this.label = _label;
	}
}
