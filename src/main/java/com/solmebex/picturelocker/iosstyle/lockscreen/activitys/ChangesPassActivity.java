/*
 * Asks the user for the current passcode and, only on a match, opens SetPasscodeSettingActivity to
 * set a new one. findView reads the stored passcode and its type from shared preferences and
 * chooses the input mode: a text field with a Done button for "alphanumeric" and "numeric", or a
 * row of dots for "digit_4" and "digit_6". Digit taps go through onClickedNum into mPassConfirm,
 * and Delete_Clicked removes the last digit. Both refresh the display, and in dot modes fillDot
 * checks the passcode automatically once the last dot is filled. On a mismatch a retry message is
 * shown and the entry is cleared.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmebex.picturelocker.iosstyle.lockscreen.R;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.ANumber;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.SFUIBoldTextView;

import java.util.ArrayList;
import java.util.List;

public class ChangesPassActivity extends Activity implements View.OnClickListener {
    /**
     * One of "alphanumeric", "numeric", "digit_4" or "digit_6". The string comparisons in this
     * class decide which display and which length limit apply.
     */
    private String typePass = "";
    private List<ImageView> listDot;
    private SharedPreferences sharedPreferences;

    private EditText edtPass;
    private SFUIBoldTextView tvDone;

    private LinearLayout lnlDelete, lnlImageDot;
    private ImageView imgPass1, imgPass2, imgPass3, imgPass4, imgPass5, imgPass6;

    /**
     * mPassIntent holds the stored passcode to match against, and mPassConfirm holds the digits
     * typed so far.
     */
    private String mPassIntent = "", mPassConfirm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pass_activity);
        findView();
    }

    private void findView() {
        sharedPreferences = getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);
        edtPass = findViewById(R.id.edtPass);
        lnlDelete = findViewById(R.id.lnlDelete);
        lnlImageDot = findViewById(R.id.lnlImageDot);
        tvDone = findViewById(R.id.tvDone);

        imgPass1 = findViewById(R.id.imgPass1);
        imgPass2 = findViewById(R.id.imgPass2);
        imgPass3 = findViewById(R.id.imgPass3);
        imgPass4 = findViewById(R.id.imgPass4);
        imgPass5 = findViewById(R.id.imgPass5);
        imgPass6 = findViewById(R.id.imgPass6);

        listDot = new ArrayList<>();
        listDot.add(imgPass1);
        listDot.add(imgPass2);
        listDot.add(imgPass3);
        listDot.add(imgPass4);
        listDot.add(imgPass5);
        listDot.add(imgPass6);


        tvDone.setOnClickListener(this);
        lnlDelete.setOnClickListener(this);

        // When no type is stored it defaults to six digits, and a missing passcode reads as an
        // empty string.
        typePass = sharedPreferences.getString("type_pass_save", "digit_6");
        mPassIntent = sharedPreferences.getString("pass_save","");

        if (typePass.equalsIgnoreCase("alphanumeric")) {
            edtPass.setText("");
            tvDone.setText(R.string.next);
            lnlImageDot.setVisibility(View.GONE);
            edtPass.setVisibility(View.VISIBLE);
            tvDone.setVisibility(View.VISIBLE);
        } else if (typePass.equalsIgnoreCase("numeric")) {
            edtPass.setText("");
            typePass = "numeric";
            lnlImageDot.setVisibility(View.GONE);
            edtPass.setVisibility(View.VISIBLE);
            tvDone.setVisibility(View.VISIBLE);
        } else if (typePass.equalsIgnoreCase("digit_6")) {
            fill_unfill_Circle(false);
            lnlImageDot.setVisibility(View.VISIBLE);
        } else if (typePass.equalsIgnoreCase("digit_4")) {
            // Four-digit mode hides the last two dots, so only imgPass1 to imgPass4 are visible
            // while fillDot fills them.
            imgPass5.setVisibility(View.GONE);
            imgPass6.setVisibility(View.GONE);
            lnlImageDot.setVisibility(View.VISIBLE);
            fill_unfill_Circle(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnlDelete:
                Delete_Clicked(v);
                break;
            case R.id.tvDone:
                // Done compares the text field's content with the stored passcode, ignoring case.
                // On failure it clears both the field and mPassConfirm so the next try starts
                // empty.
                if (edtPass.getText().toString().equalsIgnoreCase(mPassIntent)) {
                    startActivity(new Intent(ChangesPassActivity.this, SetPasscodeSettingActivity.class));
                    finish();
                    Toast.makeText(ChangesPassActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChangesPassActivity.this, R.string.input_again, Toast.LENGTH_SHORT).show();
                    mPassConfirm = "";
                    edtPass.setText("");
                }
                break;
        }
    }

    public void NumbericClicked(View v) {
        // The tapped view must be an ANumber, because its digit is read from the view rather than
        // from the view id.
        String pressNum = ((ANumber)v).getNumber();
        onClickedNum(pressNum);
    }

    public void Clicked_0_Number(View v) {
        onClickedNum("0");
    }

    /**
     * Central entry for digit input. It enforces the length cap, appends the digit and then
     * updates either the dots or the text field.
     */
    public void onClickedNum(String pressNum) {

        if (typePass.equalsIgnoreCase("digit_4")) {
            // A length above 3 means four digits are already entered, so a fifth tap is refused;
            // in six-digit mode the cap is reached after six digits.
            if (mPassConfirm.length() > 3) {
                Toast.makeText(ChangesPassActivity.this, getResources()
                        .getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (typePass.equalsIgnoreCase("digit_6")) {
            if (mPassConfirm.length() > 5) {
                Toast.makeText(ChangesPassActivity.this, getResources()
                        .getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mPassConfirm += pressNum;

        if (typePass.equalsIgnoreCase("digit_4")
                || typePass.equalsIgnoreCase("digit_6")) {
            fillDot(mPassConfirm);
        } else if (typePass.equalsIgnoreCase("numeric")) {
            edtPass.setText(mPassConfirm);
        }
    }

    /**
     * Does nothing when empty. Otherwise it removes the last character and redraws with the same
     * path that digit input uses.
     */
    public void Delete_Clicked(View v) {
        if (mPassConfirm.length() == 0)
            return;
        mPassConfirm = mPassConfirm.substring(0, mPassConfirm.length() - 1);
        if (typePass.equalsIgnoreCase("digit_4")
                || typePass.equalsIgnoreCase("digit_6")) {
            fillDot(mPassConfirm);
        } else if (typePass.equalsIgnoreCase("numeric")) {
            edtPass.setText(mPassConfirm);
        }
    }

    /**
     * Each length fills only dot n and clears dot n + 1, and relies on dots 1 to n-1 already being
     * filled. Typing "12" fills dot 2 and clears dot 3. Deleting from "123" back to "12" runs the
     * same case, which clears dot 3 again. Length 0 clears all six dots.
     */
    private void fillDot(String mPass) {
        // line_black is the empty dot and fill_circle_number the filled one; both are decoded on
        // every call.
        Bitmap bitImgW = BitmapFactory.decodeResource(getResources(), R.drawable.line_black);
        Bitmap bitImgB = BitmapFactory.decodeResource(getResources(),
                R.drawable.fill_circle_number);

        switch (mPass.length()) {
            case 0: {
                imgPass1.setImageBitmap(bitImgW);
                imgPass2.setImageBitmap(bitImgW);
                imgPass3.setImageBitmap(bitImgW);
                imgPass4.setImageBitmap(bitImgW);
                imgPass5.setImageBitmap(bitImgW);
                imgPass6.setImageBitmap(bitImgW);
                break;
            }

            case 1: {
                imgPass1.setImageBitmap(bitImgB);
                imgPass2.setImageBitmap(bitImgW);
                break;
            }
            case 2: {
                imgPass2.setImageBitmap(bitImgB);
                imgPass3.setImageBitmap(bitImgW);
                break;
            }
            case 3: {
                imgPass3.setImageBitmap(bitImgB);
                imgPass4.setImageBitmap(bitImgW);
                break;
            }
            case 4: {
                imgPass4.setImageBitmap(bitImgB);
                imgPass5.setImageBitmap(bitImgW);
                // In four-digit mode the fourth digit triggers the check. A match opens the
                // passcode setup screen; a mismatch clears the input and resets every dot to
                // empty.
                if (typePass.equalsIgnoreCase("digit_4")) {
                    if (mPassConfirm.equalsIgnoreCase(mPassIntent)) {
                        startActivity(new Intent(ChangesPassActivity.this, SetPasscodeSettingActivity.class));
                        finish();
                    } else {
                        Toast.makeText(ChangesPassActivity.this, R.string.input_again, Toast.LENGTH_SHORT).show();
                        mPassConfirm = "";
                        edtPass.setText("");
                        fill_unfill_Circle(false);
                    }
                }
                break;
            }
            case 5: {
                imgPass5.setImageBitmap(bitImgB);
                imgPass6.setImageBitmap(bitImgW);
                break;
            }
            case 6: {
                imgPass6.setImageBitmap(bitImgB);
                // In six-digit mode the same check runs after the sixth digit, so no Done tap is
                // needed.
                if (typePass.equalsIgnoreCase("digit_6")) {
                    if (mPassConfirm.equalsIgnoreCase(mPassIntent)) {
                        startActivity(new Intent(ChangesPassActivity.this, SetPasscodeSettingActivity.class));
                        finish();
                    } else {
                        Toast.makeText(ChangesPassActivity.this, R.string.input_again, Toast.LENGTH_SHORT).show();
                        mPassConfirm = "";
                        edtPass.setText("");
                        fill_unfill_Circle(false);
                    }
                }
                break;
            }
        }
    }

    /**
     * Sets all six dots at once, filled or empty. Dots hidden in four-digit mode are updated too
     * but stay hidden.
     */
    private void fill_unfill_Circle(boolean isFill) {
        if (isFill) {
            for (int i = 0; i < listDot.size(); i++) {
                listDot.get(i).setImageResource(R.drawable.fill_circle_number);
            }
        } else {
            for (int i = 0; i < listDot.size(); i++) {
                listDot.get(i).setImageResource(R.drawable.line_black);
            }
        }
    }
}
