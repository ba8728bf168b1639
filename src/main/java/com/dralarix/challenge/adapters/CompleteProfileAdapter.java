/*
 * Shows four profile fields as rows and lets the user edit them through a dialog. Each row is
 * bound from an entry in the fields array. Tapping an editable row opens CompleteProfileDialog,
 * prefilled with the row's current text, and accepting writes the text back to both the row and
 * its Field. Callers read and write values by index through setFieldText and getFieldText, and
 * lock rows with setFieldFixed. They use isFieldsFilled to check that every field except the email
 * one has a non-empty value.
 */
package com.dralarix.challenge.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.challenge.CompleteProfileDialog;

public class CompleteProfileAdapter extends RecyclerView.Adapter<CompleteProfileAdapter.ViewHolder> {

    /**
     * Indexes into the fields array, in the order its entries are declared, for use with
     * setFieldText, getFieldText and setFieldFixed.
     */
    public static final int FIRST_NAME = 0;
    public static final int LAST_NAME = 1;
    public static final int EMAIL = 2;
    public static final int BANK_ACCOUNT = 3;

    /**
     * Taken from the parent in onCreateViewHolder, so it is set only once a row has been created;
     * the click handler later passes it to the dialog.
     */
    private Context context;
    /**
     * Row data; its length is the item count. Only the last entry is numerical, and all four allow
     * up to 255 characters.
     */
    private Field[] fields = {
            new Field("نام", "غیرقابل ویرایش", false, 255),
            new Field("نام خانوادگی", "غیرقابل ویرایش", false, 255),
            new Field("ایمیل", "اختیاری", false, 255),
            new Field("شماره کارت یا حساب", "الزاما مطابق با مشخصات اعلام شده(فقط عدد)", true, 255)
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_complete_profile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        viewHolder.title.setText(fields[position].title);
        viewHolder.description.setText(fields[position].description);

        // Only a stored result is written, so a null result leaves the row's result text as it is.
        if (fields[viewHolder.getAdapterPosition()].getResult() != null) {
            viewHolder.result.setText(fields[viewHolder.getAdapterPosition()].getResult());
        }

        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the field up by the holder's current adapter position at tap time rather
                // than the position it was bound with.
                final Field field = fields[viewHolder.getAdapterPosition()];

                // Fields locked by setFieldFixed ignore taps, so no dialog opens for them.
                if (field.isFixed())
                    return;

                String des = field.getDescription();
                // The dialog starts from the text currently shown in the row, not from the Field's
                // stored result.
                String result = viewHolder.result.getText().toString();
                boolean isnumer = field.isIsnumerical();
                final int maxLenth = field.getMaxLength();

                CompleteProfileDialog dialog = new CompleteProfileDialog(context, result, des, isnumer, maxLenth);
                dialog.setDialogListener(new CompleteProfileDialog.DialogListener() {
                    @Override
                    public void onAccepted(String text) {
                        // Writing to both the view and the Field keeps the value when the row is
                        // rebound, because onBindViewHolder reads from the Field.
                        viewHolder.result.setText(text);
                        fields[viewHolder.getAdapterPosition()].setResult(text);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return fields.length;
    }

    public void setFieldText(int field, String value) {
        fields[field].setResult(value);

        // Rebinds every row so the new value appears in its row.
        notifyDataSetChanged();
    }

    public String getFieldText(int field) {
        return fields[field].getResult();
    }

    /**
     * For example, first name "a", last name "b", no email and a card number of "" gives false,
     * because the card result is empty; setting the card to digits then gives true.
     */
    public boolean isFieldsFilled() {
        for (Field field : fields) {

            // the email field is optional
            if (field.getTitle().equals("ایمیل"))
                continue;

            // A null result and an empty string both count as missing.
            if (field.getResult() == null || field.getResult().equals(""))
                return false;
        }

        return true;
    }

    /**
     * The flag is read at tap time, so the lock takes effect without a rebind.
     */
    public void setFieldFixed(int field) {
        fields[field].setFixed(true);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Loaded once per holder and applied to all three text views.
         */
        private Typeface lightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");

        ConstraintLayout rootLayout;
        TextView title;
        TextView description;
        TextView result;

        public ViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            result = itemView.findViewById(R.id.result);

            title.setTypeface(lightTypeface);
            description.setTypeface(lightTypeface);
            result.setTypeface(lightTypeface);
        }
    }

    private class Field {
        private String title;
        private String description;
        private boolean isnumerical;
        private String result;
        private int maxLength;
        /**
         * Starts false, and result starts null, until the setters change them.
         */
        private boolean fixed;

        public Field(String title, String description, boolean isnumerical, int maxLength) {
            this.title = title;
            this.description = description;
            this.isnumerical = isnumerical;
            this.maxLength = maxLength;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isIsnumerical() {
            return isnumerical;
        }

        public void setIsnumerical(boolean isnumerical) {
            this.isnumerical = isnumerical;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        public boolean isFixed() {
            return fixed;
        }

        public void setFixed(boolean fixed) {
            this.fixed = fixed;
        }
    }
}
