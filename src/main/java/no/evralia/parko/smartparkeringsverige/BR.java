package no.evralia.parko.smartparkeringsverige;

/**
 * What the data-binding compiler would generate: ids of bindable variables. The row adapters set
 * position and viewModel by these numbers, so they keep their values.
 */
public class BR {
    public static final int _all = 0;
    public static final int position = 2;
    public static final int viewModel = 3;
}
