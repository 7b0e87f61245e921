/*
 * Converts the square-metre area held by an AreaMeasureFragment into the unit picked in the units
 * dialog, writes it as "Area: <value> <suffix>" to the fragment's areaText, and then dismisses the
 * fragment's unitsDialog. Codes 0 to 6 map in order to ha, ac, m², km², ft², yd² and mi², and code
 * 7 only dismisses. Every step reads the fragment's fields at click time, so area, areaText and
 * unitsDialog must be set before the click. For codes 0 to 6, each step sits in its own try, and a
 * failing step ends the click without running the later ones.
 */
package app.calrevik.ui;

import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Handles clicks on one row of the units dialog. The unit code picks the unit, and the payload must
 * be the AreaMeasureFragment that holds both the area and the dialog.
 */
public final class AreaUnitClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; only 0 to 7 are handled.
     */
    public final int unit;
    /**
     * Held as Object and cast to AreaMeasureFragment on each click. A null or wrongly typed
     * payload makes codes 0 to 6 return quietly, while code 7 lets the exception escape.
     */
    public final Object payload;

    public AreaUnitClickListener(int unit, Object payload) {
        this.unit = unit;
        this.payload = payload;
    }

    // Units 0-6 show the measured area (kept in square metres) in another unit, then close the units dialog;
    // unit 7 only closes the dialog.
    @Override
    public final void onClick(View v) {
        String label;
        StringBuilder builder;
        AreaMeasureFragment fragment;
        TextView areaText;
        AppCompatDialog dialog;
        DecimalFormat format;
        Object target;
        switch(this.unit) {
        case 0:
            try {
                // The cast throws ClassCastException for a wrong type, and getClass() below throws
                // NullPointerException for null. Either one is caught and ends the click before
                // any text changes or the dialog closes.
                fragment = (AreaMeasureFragment)this.payload;
                fragment.getClass();
                target = this.payload;
                areaText = ((AreaMeasureFragment)target).areaText;
            } catch (Exception e) {
                return;
            }

            try {
                // A missing text view skips the label but still lets the dialog be dismissed in
                // the next step.
                if (areaText != null) {
                    builder = new StringBuilder();
                    builder.append("Area: ");
                    // The pattern keeps at most three fraction digits, uses no grouping and forces
                    // no integer digit, so a value below one prints without a leading zero.
                    format = new DecimalFormat("##.###");
                    target = this.payload;
                    // Hectares are square metres divided by 10000. An area of 1500.25 gives
                    // 0.150025, which rounds to three digits and reads "Area: .15 ha".
                    label = builder.append(format.format(((AreaMeasureFragment)target).area / 10000.0)).append(" ha").toString();
                    areaText.setText(label);
                }
            } catch (Exception e) {
                // A failure while formatting or setting the text returns here, so the dialog stays
                // open.
                return;
            }

            try {
                target = this.payload;
                dialog = ((AreaMeasureFragment)target).unitsDialog;
                // A null dialog is skipped rather than dismissed, and the click still counts as
                // handled.
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                return;
            }
            break;
        case 1:
            // Same three guarded steps as code 0, differing only in the factor and the suffix.
            try {
                fragment = (AreaMeasureFragment)this.payload;
                fragment.getClass();
                target = this.payload;
                areaText = ((AreaMeasureFragment)target).areaText;
            } catch (Exception e) {
                return;
            }

            try {
                if (areaText != null) {
                    builder = new StringBuilder();
                    builder.append("Area: ");
                    format = new DecimalFormat("##.###");
                    target = this.payload;
                    // Multiplying by the acre factor turns 10000 m² into about 2.4711, shown as
                    // "Area: 2.471 ac".
                    label = builder.append(format.format(((AreaMeasureFragment)target).area * 0.00024711000151000917)).append(" ac").toString();
                    areaText.setText(label);
                }
            } catch (Exception e) {
                return;
            }

            try {
                target = this.payload;
                dialog = ((AreaMeasureFragment)target).unitsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                return;
            }
            break;
        case 2:
            try {
                fragment = (AreaMeasureFragment)this.payload;
                fragment.getClass();
                target = this.payload;
                areaText = ((AreaMeasureFragment)target).areaText;
            } catch (Exception e) {
                return;
            }

            try {
                if (areaText != null) {
                    builder = new StringBuilder();
                    builder.append("Area: ");
                    format = new DecimalFormat("##.###");
                    target = this.payload;
                    // No conversion here: the stored value is shown as it is, for example "1500.25
                    // m²".
                    label = builder.append(format.format(((AreaMeasureFragment)target).area)).append(" m²").toString();
                    areaText.setText(label);
                }
            } catch (Exception e) {
                return;
            }

            try {
                target = this.payload;
                dialog = ((AreaMeasureFragment)target).unitsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                return;
            }
            break;
        case 3:
            try {
                fragment = (AreaMeasureFragment)this.payload;
                fragment.getClass();
                target = this.payload;
                areaText = ((AreaMeasureFragment)target).areaText;
            } catch (Exception e) {
                return;
            }

            try {
                if (areaText != null) {
                    builder = new StringBuilder();
                    builder.append("Area: ");
                    format = new DecimalFormat("##.###");
                    target = this.payload;
                    // 1E06 square metres make one square kilometre, so 2500000 gives "Area: 2.5
                    // km²".
                    label = builder.append(format.format(((AreaMeasureFragment)target).area / 1E06)).append(" km²").toString();
                    areaText.setText(label);
                }
            } catch (Exception e) {
                return;
            }

            try {
                target = this.payload;
                dialog = ((AreaMeasureFragment)target).unitsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                return;
            }
            break;
        case 4:
            try {
                fragment = (AreaMeasureFragment)this.payload;
                fragment.getClass();
                target = this.payload;
                areaText = ((AreaMeasureFragment)target).areaText;
            } catch (Exception e) {
                return;
            }

            try {
                if (areaText != null) {
                    builder = new StringBuilder();
                    builder.append("Area: ");
                    format = new DecimalFormat("##.###");
                    target = this.payload;
                    // 100 m² times this factor is about 1076.39999, which rounds to "Area: 1076.4
                    // ft²".
                    label = builder.append(format.format(((AreaMeasureFragment)target).area * 10.763999938964844)).append(" ft²").toString();
                    areaText.setText(label);
                }
            } catch (Exception e) {
                return;
            }

            try {
                target = this.payload;
                dialog = ((AreaMeasureFragment)target).unitsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                return;
            }
            break;
        case 5:
            try {
                fragment = (AreaMeasureFragment)this.payload;
                fragment.getClass();
                target = this.payload;
                areaText = ((AreaMeasureFragment)target).areaText;
            } catch (Exception e) {
                return;
            }

            try {
                if (areaText != null) {
                    builder = new StringBuilder();
                    builder.append("Area: ");
                    format = new DecimalFormat("##.###");
                    target = this.payload;
                    // 100 m² times this factor is about 119.59999, which rounds to "Area: 119.6
                    // yd²".
                    label = builder.append(format.format(((AreaMeasureFragment)target).area * 1.1959999799728394)).append(" yd²").toString();
                    areaText.setText(label);
                }
            } catch (Exception e) {
                return;
            }

            try {
                target = this.payload;
                dialog = ((AreaMeasureFragment)target).unitsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                return;
            }
            break;
        case 6:
            try {
                fragment = (AreaMeasureFragment)this.payload;
                fragment.getClass();
                target = this.payload;
                areaText = ((AreaMeasureFragment)target).areaText;
            } catch (Exception e) {
                return;
            }

            try {
                if (areaText != null) {
                    builder = new StringBuilder();
                    builder.append("Area: ");
                    format = new DecimalFormat("##.###");
                    target = this.payload;
                    // The factor is tiny, so small areas vanish: 1000 m² gives about 0.000386,
                    // which rounds to zero at three fraction digits.
                    label = builder.append(format.format(((AreaMeasureFragment)target).area * 3.86102159E-7D)).append(" mi²").toString();
                    areaText.setText(label);
                }
            } catch (Exception e) {
                return;
            }

            try {
                target = this.payload;
                dialog = ((AreaMeasureFragment)target).unitsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                return;
            }
            break;
        case 7:
            target = this.payload;
            // There is no try here, so a null or wrongly typed payload throws out of onClick
            // instead of returning.
            dialog = ((AreaMeasureFragment)target).unitsDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            break;
        default:
            // Any unit outside 0–7 throws NullPointerException, so creators must pass only 0–7.
            throw null;
        }

    }
}
