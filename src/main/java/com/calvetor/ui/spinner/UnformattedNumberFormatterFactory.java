/*
 * Supplies a formatter that shows a number's plain toString text, so values appear without
 * grouping separators. Text entered back is handled by the inherited DefaultFormatter conversion.
 */
package com.calvetor.ui.spinner;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatter;

public class UnformattedNumberFormatterFactory extends JFormattedTextField.AbstractFormatterFactory {

    public UnformattedNumberFormatterFactory() {
    }

    /**
     * A new formatter is made for each field that asks for one.
     */
    public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField textField) {
        return (new RevolvingSpinnerFormatter(this));
    }

    static class RevolvingSpinnerFormatter extends DefaultFormatter {

        final UnformattedNumberFormatterFactory factory;

        public RevolvingSpinnerFormatter(UnformattedNumberFormatterFactory factory) {
            super();
            this.factory = factory;
        }

        /**
         * Plain toString gives 1234 rather than a grouped form such as 1,234; a non-Number value
         * fails the cast.
         */
        public String valueToString(Object value) {
            Number number = (Number)value;
            return (number.toString());
        }
    }
}
