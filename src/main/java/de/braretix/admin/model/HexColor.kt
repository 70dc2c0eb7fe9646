package de.braretix.admin.model

/**
 * A color written as '#' and six hex digits; toString gives that form.
 */
data class HexColor(val value: String) {
    init {
        require(PATTERN.matches(value)) { "Not a hex color: '$value'" }
    }

    override fun toString() = value

    companion object {
        /**
         * "#1a2B3c" passes, while "1a2b3c" and "#abc" fail. matches needs the whole string to fit.
         */
        private val PATTERN = Regex("#[0-9a-fA-F]{6}")
    }
}
