/*
 * Immutable id and label pair, which DialogTask turns into one custom button.
 */
package app.web;

public final class ChoiceItem {

	public final int id;
	public final String label;
	public ChoiceItem(int id,String label) {
		this.id = id;
		this.label = label;
	}
}
