package no.evralia.parko.smartparkeringsverige;

/**
 * What the data-binding compiler would generate: ids of bindable variables, which the row adapters
 * and the element binding use for position and viewModel.
 */
public class BR {
    public static final int _all = 0;
    public static final int position = 2;
    public static final int viewModel = 3;
}
