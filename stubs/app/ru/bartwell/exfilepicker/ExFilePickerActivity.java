/*
 * Stand-in for the older exfilepicker API's activity, which no registry serves: it hands the
 * choice on to the served exfilepicker 2.1 picker and returns what was chosen as an
 * ExFilePickerParcelObject, under that class's name, as the upload screens expect.
 */
package ru.bartwell.exfilepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import ru.bartwell.exfilepicker.data.ExFilePickerResult;

public class ExFilePickerActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ExFilePicker().start(this, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ExFilePickerResult result = data == null ? null : ExFilePickerResult.getFromIntent(data);
        if (requestCode == PICK && result != null && result.getCount() > 0) {
            String path = result.getPath().endsWith(File.separator) ? result.getPath() : result.getPath() + File.separator;
            setResult(RESULT_OK, new Intent().putExtra(ExFilePickerParcelObject.class.getCanonicalName(),
                    new ExFilePickerParcelObject(path, result.getNames(), result.getCount())));
        }
        finish();
    }
}
