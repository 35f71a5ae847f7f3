package no.evralia.cardboard.main.parking.start.price

enum class CurrencyDecimalMode {
    /** Always two decimals, as on a receipt. */
    PRECISE
}
