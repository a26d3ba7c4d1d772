package com.brimeria.zap.views.validatortextfield.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

/**
 * Lays the digits of [text] into [mask], where each '#' takes the next digit and any other
 * character is shown only once a digit follows it. Digits beyond the mask are dropped.
 */
internal fun maskDigits(text: String, mask: String): TransformedText {
    // Only digits fill the '#' slots. Other input characters are skipped but still get a cursor
    // mapping.
    val digits = text.filter { it.isDigit() }
    val out = StringBuilder()
    // originalToTransformed[i]: position in the output of the i-th input character
    val originalToTransformed = IntArray(text.length + 1)
    // transformedToOriginal[j] is the input position of the j-th output character. A literal maps
    // to where input reading stands when it is written.
    val transformedToOriginal = mutableListOf<Int>()
    var digitIndex = 0
    var textIndex = 0
    for (slot in mask) {
        // Stops once the digits run out, so a literal never trails: "123" with "###.###" gives
        // "123", not "123.".
        if (digitIndex == digits.length) break
        if (slot != '#') {
            out.append(slot)
            transformedToOriginal.add(textIndex)
            continue
        }
        // Skip the non-digit characters of the input up to the next digit
        while (!text[textIndex].isDigit()) {
            originalToTransformed[textIndex] = out.length
            textIndex++
        }
        originalToTransformed[textIndex] = out.length
        transformedToOriginal.add(textIndex)
        out.append(digits[digitIndex])
        digitIndex++
        textIndex++
    }
    // Input after the last placed digit, whether non-digits or digits beyond the mask, maps to the
    // end of the output.
    for (i in textIndex..text.length) originalToTransformed[i] = out.length
    // The extra entry lets the cursor after the last output character map to the end of the input.
    // The list always holds out.length + 1 entries, e.g. 15 for "123.456.789-09".
    transformedToOriginal.add(text.length)
    val mapping = object : OffsetMapping {
        // Offsets are clamped, so a cursor outside either text maps to its nearest end.
        override fun originalToTransformed(offset: Int): Int = originalToTransformed[offset.coerceIn(0, text.length)]
        override fun transformedToOriginal(offset: Int): Int =
            transformedToOriginal[offset.coerceIn(0, transformedToOriginal.size - 1)]
    }
    return TransformedText(AnnotatedString(out.toString()), mapping)
}
