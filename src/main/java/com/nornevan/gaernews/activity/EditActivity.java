/*
 * Reads a JSON object from the "data" extra, shows its "content" in a text field, and on the done
 * button writes the edited text back into that same object and runs appEditor with it in the web
 * view held by MyPandoraEntryActivity.context, then closes.
 */
package com.nornevan.gaernews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevan.gaernews.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the "content" of the JSON in "data" and hands the JSON back to the page as
 * appEditor(json); an empty text is refused.
 */
public class EditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        final EditText contentEt = findViewById(R.id.content_et);
        final JSONObject data;
        try {
            // The catch also covers NullPointerException, so a missing or unreadable extra closes
            // the screen before any view is wired up.
            data = new JSONObject(getIntent().getStringExtra("data"));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // optString gives an empty string when "content" is absent, so the field starts blank
        // instead of failing.
        contentEt.setText(data.optString("content"));
        findViewById(R.id.done_btn).setOnClickListener(v -> {
            String content = contentEt.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, R.string.content_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Only "content" is replaced; every other key of the incoming object goes back to
                // the page unchanged.
                data.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object's toString is a JSON literal, so no quoting is needed:
            // {"id":3,"content":"hi"} becomes appEditor({"id":3,"content":"hi"}).
            MyPandoraEntryActivity.context.web.evaluateJavascript("appEditor(" + data + ")", null);
            finish();
        });
    }
}
