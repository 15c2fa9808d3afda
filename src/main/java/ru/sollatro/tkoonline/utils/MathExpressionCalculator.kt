/*
 * Evaluates an arithmetic formula string to a BigDecimal. compute replaces field references with
 * values from dataProvider and named constants with values from the dictionary. It then splits the
 * text into number and operator tokens and folds that list in two left-to-right passes,
 * multiplication and division before addition and subtraction. Each pass rewrites the same mutable
 * list in place, and the first token left is the result.
 */
package ru.sollatro.tkoonline.utils

import java.math.BigDecimal
import java.math.RoundingMode

object MathExpressionCalculator {

    /**
     * For "2+3*4" the first pass leaves 2, +, 12 and the second leaves 14. Throws when a token
     * used as an operand is not a number or a divisor is zero.
     */
    fun compute(
        expression: String,
        formulaConstsDictionary: Map<String, String>,
        dataProvider: (formulaFieldId: Int) -> BigDecimal
    ): BigDecimal {
        val tokens = replaceIdsWithValues(expression, dataProvider)
            .let { replaceConstants(it, formulaConstsDictionary) }
            .let { tokenize(it) }
            .let { calculateOperations(it, setOf(OperationMultiplication, OperationDivision)) }
            .let { calculateOperations(it, setOf(OperationAddition, OperationSubtraction)) }
        // first() throws NoSuchElementException when no tokens remain, as for an empty expression.
        return tokens.first().toBigDecimal()
    }

    /**
     * The first group of each match is parsed as an Int id and replaced by the provider's value
     * via toString.
     */
    private fun replaceIdsWithValues(
        expression: String,
        dataProvider: (formulaFieldId: Int) -> BigDecimal
    ) = FORMULA_FIELD_ID_REGEX.replace(expression) { matchResult ->
        dataProvider(matchResult.groupValues[1].toInt()).toString()
    }

    /**
     * A name missing from the dictionary keeps its matched text, and tokenize drops any characters
     * its pattern does not match.
     */
    private fun replaceConstants(expression: String, formulaConsts: Map<String, String>) =
        FORMULA_CONST_REGEX.replace(expression) { matchResult ->
            formulaConsts[matchResult.groupValues[1]] ?: matchResult.value
        }

    /**
     * Alternatives are tried in order, so a minus right before a digit or dot becomes part of the
     * number: "3*-2" gives 3, *, -2.
     */
    private fun tokenize(expression: String): MutableList<String> {
        val result = mutableListOf<String>()
        """(-?\d*\.\d+|-?\d+|[+*/()-])""".toRegex().findAll(expression).forEach {
            val current = it.value
            when {
                current == "-" && result.isNotEmpty() && (result.last() == "-" || result.last()
                    .startsWith("-")) -> result.add(current)
                // a signed number right after a number is a subtraction: "5-2" is 5 - 2
                current.startsWith("-") && result.lastOrNull()?.toBigDecimalOrNull() != null ->
                    result.addAll(listOf("-", current.drop(1)))
                else -> result.add(current)
            }
        }
        return result
    }

    /**
     * Each operator needs a numeric token on both sides. The result overwrites the left operand,
     * so 8/2/2 folds left to right to 4.000 and then 2.000.
     */
    private fun calculateOperations(
        tokens: MutableList<String>,
        operations: Set<MathOperation>
    ): MutableList<String> {
        var index = 0
        while (index < tokens.size) {
            val operationStrings = operations.map { it.operationChar }
            if (operationStrings.contains(tokens[index])) {
                index--
                val first = tokens[index].toBigDecimal()
                val second = tokens[index + 2].toBigDecimal()

                val operation = operations.first { it.operationChar == tokens[index + 1] }
                tokens[index] = operation.calculate(first, second).toString()
                tokens.removeAt(index + 1).also { tokens.removeAt(index + 1) }
                // resume at the token that followed the removed right operand
                index++
                continue
            }
            index++
        }
        return tokens
    }

    private interface MathOperation {

        val operationChar: String

        fun calculate(operand1: BigDecimal, operand2: BigDecimal): BigDecimal

    }

    private object OperationAddition : MathOperation {
        override val operationChar = "+"

        override fun calculate(
            operand1: BigDecimal,
            operand2: BigDecimal
        ) = operand1.add(operand2)
    }

    private object OperationSubtraction : MathOperation {
        override val operationChar = "-"

        override fun calculate(
            operand1: BigDecimal,
            operand2: BigDecimal
        ) = operand1.subtract(operand2)
    }

    private object OperationMultiplication : MathOperation {
        override val operationChar = "*"

        override fun calculate(
            operand1: BigDecimal,
            operand2: BigDecimal
        ) = operand1.multiply(operand2)
    }

    private object OperationDivision : MathOperation {
        override val operationChar = "/"

        override fun calculate(
            operand1: BigDecimal,
            operand2: BigDecimal
        ): BigDecimal {
            // signum catches zero at any scale, such as 0.00, and error throws
            // IllegalStateException.
            if (operand2.signum() == 0) {
                error("Деление на 0!")
            }
            // Rounds to three decimals half up, so 2/3 gives 0.667.
            return operand1.divide(operand2, 3, RoundingMode.HALF_UP)
        }
    }
}
