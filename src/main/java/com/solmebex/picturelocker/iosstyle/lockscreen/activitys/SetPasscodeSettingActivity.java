/*
 * Takes the typed passcode on Done and rejects an empty one with a toast. Otherwise it hands the
 * code and its type to CheckPasscodeActivity as extras. Nothing is written to preferences here.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solmebex.picturelocker.iosstyle.lockscreen.R;

/**
 * Where a new passcode is typed. Its length gives its type: 4 digits are "digit_4", 6 are
 * "digit_6" and any other length "numeric". CheckPasscodeActivity then asks for it again and saves
 * it.
 */
public class SetPasscodeSettingActivity extends Activity implements View.OnClickListener {
    private EditText edtPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_passcode_setting_activity);
        findView();
    }

    private void findView() {
        edtPass = findViewById(R.id.edtPass);
        findViewById(R.id.tvDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDone:
                String passcode = edtPass.getText().toString();
                // Empty input keeps this screen open so the user can type again.
                if (passcode.length() == 0) {
                    Toast.makeText(SetPasscodeSettingActivity.this, R.string.input_again, Toast.LENGTH_SHORT).show();
                    break;
                }
                String typePass = "numeric";
                // For example, "1234" gives digit_4, "123456" gives digit_6, and "12345" or "12"
                // gives numeric.
                if (passcode.length() == 4) {
                    typePass = "digit_4";
                } else if (passcode.length() == 6) {
                    typePass = "digit_6";
                }
                Intent intent = new Intent(SetPasscodeSettingActivity.this, CheckPasscodeActivity.class);
                intent.putExtra("name_type_passcode", typePass);
                intent.putExtra("pass_code", passcode);
                startActivity(intent);
                // Finishing means Back from the confirm step does not return to this screen.
                finish();
                break;
        }
    }
}
