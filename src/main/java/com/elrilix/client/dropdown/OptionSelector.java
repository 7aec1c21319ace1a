/*
 * Holds a dropdown's state for one widget: its option labels, the displayed selection, the open
 * flag, the hovered row, the pixel height and the callback given at construction.
 */
package com.elrilix.client.dropdown;

public class OptionSelector {

    private final int widgetId;
    private final boolean multiColumn;
    private final DropdownOption callback;
    private String[] options;
    private String selectedText;
    private int height;
    private boolean open;
    private int hoverIndex;

    public OptionSelector(int widgetId, boolean multiColumn, int selectedOption, String[] options, DropdownOption callback) {
        this.widgetId = widgetId;
        // Rows are 14 px plus 3 px padding. One column gives 14n+3, so 5 options give 73. Two
        // columns give 7n+3 plus 14 for odd n, so 5 options give 52.
        this.height = multiColumn ? (14 * options.length / 2) + 3 + (options.length % 2 == 1 ? 14 : 0) : (14 * options.length) + 3;
        this.options = options;
        // An index of -1 shows placeholder text instead of an option; any other index must lie
        // within options.
        this.selectedText = selectedOption == -1 ? "Select an option" : options[selectedOption];
        this.open = false;
        this.callback = callback;
        this.multiColumn = multiColumn;
    }

    public int getHeight() {
        return height;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public String[] getOptions() {
        return options;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public void setHoverIndex(int hoverIndex) {
        this.hoverIndex = hoverIndex;
    }

    public DropdownOption getCallback() {
        return callback;
    }

    public boolean isMultiColumn() {
        return multiColumn;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
