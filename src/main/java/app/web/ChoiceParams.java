/*
 * Shared with ChoiceClickListener, which writes both indexes.
 */
package app.web;

import java.util.ArrayList;

/**
 * The items and answer of the newer single-choice dialog (DialogTask 5).
 */
public final class ChoiceParams {
    public String title;
    public String subtitle;
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Stays -1 while no item is checked; result likewise stays -1 until OK is pressed.
     */
    public int checkedItem = -1;
    public int result = -1;
}
