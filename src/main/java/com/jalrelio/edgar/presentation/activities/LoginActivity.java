/*
 * Signs a user in through two steps on one screen. First only the id field acts: pressing done
 * with exactly sParamDniSize characters asks ValidateIdUseCase whether the id exists; an unknown
 * id goes to RegisterActivity carrying the id, a known one reveals the password field,
 * forgot-password link and get-in button. In the second step a shared TextWatcher enables the
 * button only while both fields hold text, and either the button or done on the password field
 * runs loginUser, which hands over to MainActivity once login emits. Both use cases are kept in
 * fields so onDestroy can unsubscribe them.
 */
package com.jalrelio.edgar.presentation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.domain.usecases.LoginUseCase;
import com.jalrelio.edgar.domain.usecases.ValidateIdUseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.presentation.utils.ActivityUtils;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;
import com.jalrelio.edgar.presentation.utils.MetricUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Extra key for the id handed to RegisterActivity.
     */
    public static String sParamDni = "dni";

    /**
     * Required id length: "12345678" passes the check, while "1234567" or "123456789" shows the
     * invalid-dni error.
     */
    public static int sParamDniSize = 8;

    private TextView emptyTextView;
    private EditText idEditText;
    private EditText passwordEditText;
    private Button okButton;
    private TextView forgotTextView;

    private LoginUseCase loginUseCase;
    private ValidateIdUseCase validateIdUseCase;

    /**
     * Set from the id field each time loginUser runs.
     */
    private String idUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        initViews();
        setUpValidateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Either may be null if its step was never reached, for example when the screen closes
        // before an id is submitted.
        if (validateIdUseCase != null) validateIdUseCase.unsubscribe();
        if (loginUseCase != null) loginUseCase.unsubscribe();
    }

    private void initViews() {
        idEditText = findViewById(R.id.edittext_id);
        passwordEditText = findViewById(R.id.edittext_password);
        okButton = findViewById(R.id.button_get_in);
        forgotTextView = findViewById(R.id.textView_forgot);
        emptyTextView = findViewById(R.id.empty_error_text_view);
    }

    private void setUpValidateView() {
        // Done here makes the first keyboard action trigger validation; setUpLoginView later
        // switches it to next.
        idEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        idEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean wasHandled = false;

                // Verificar que la accion fue terminar
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    final String id = idEditText.getText().toString();
                    // Verificar que el dni no vaya vacio y que cumpla la cantidad de digitos
                    if (!id.equals("") && id.length() == sParamDniSize) {

                        wasHandled = true;
                        emptyTextView.setVisibility(View.GONE);
                        // Mostrar loading ("validating")
                        showLoading(getString(R.string.dialog_message_validating));

                        // A fresh use case is taken on every submission and replaces the field, so
                        // onDestroy only unsubscribes the latest one.
                        validateIdUseCase = Injection.validateIdUseCase();
                        validateIdUseCase.setId(id);
                        validateIdUseCase.execute().subscribe(new DefaultSubscriber<Boolean>(LoginActivity.this) {
                            @Override
                            public void onNext(Boolean exists) {

                                // Si existe el id o no, en la base de datos, decide a que actividad dirigirse
                                if (exists) {
                                    setUpLoginView();
                                } else {
                                    // The typed id travels under sParamDni so RegisterActivity can
                                    // read it.
                                    Intent newIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                                    newIntent.putExtra(sParamDni, id);
                                    ActivityUtils.startActivity(LoginActivity.this, RegisterActivity.class, newIntent);
                                }
                            }
                        });
                    } else {
                        emptyTextView.setText(R.string.error_invalid_dni);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                }
                return wasHandled;
            }
        });
    }

    /**
     * Runs after the id is reported to exist and turns the id field into a plain input of the
     * login form.
     */
    private void setUpLoginView() {
        // Hacer visible password dni etc
        showLoginView();

        forgotTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(LoginActivity.this, ForgotPasswordActivity.class);
            }
        });

        okButton.setOnClickListener(loginClickListener);
        okButton.setText(getString(R.string.label_button_get_in));
        // Starts disabled because the password is still empty; loginTextWatcher enables it.
        okButton.setEnabled(false);

        // Watching the id too keeps the button gated if the id is edited after validation; the id
        // is not validated again.
        idEditText.addTextChangedListener(loginTextWatcher);
        // Removing the editor listener stops done on the id field from re-running validation.
        idEditText.setOnEditorActionListener(null);

        // Next moves focus to the password field instead of submitting.
        idEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        passwordEditText.addTextChangedListener(loginTextWatcher);
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        passwordEditText.requestFocus();

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginUser();
                }
                // Returning false after starting login lets the default done handling run as well.
                return false;
            }
        });
    }

    /**
     * Gives the id field a 40dp top margin, converted to pixels for the screen's density, then
     * shows the hidden login controls.
     */
    private void showLoginView() {
        ViewGroup.LayoutParams layoutParams = idEditText.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = MetricUtils.convertDpToPx(this, 40);
        }

        passwordEditText.setVisibility(View.VISIBLE);
        forgotTextView.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
    }

    /**
     * Both fields are read at call time, so the id sent is whatever the field holds now, even if
     * it changed after validation.
     */
    private void loginUser() {
        idUser = idEditText.getText().toString();
        final String password = passwordEditText.getText().toString();

        showLoading(getString(R.string.dialog_message_authenticating));

        loginUseCase = Injection.loginUseCase();

        loginUseCase.setId(idUser);
        loginUseCase.setPassword(password);
        // The session topic name comes from resources and is passed along with the credentials.
        loginUseCase.setChannelTopicName(getString(R.string.messaging_session_topic));

        // Once the login stream emits, this screen hands over to MainActivity.
        loginUseCase.execute().subscribe(new DefaultSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean authenticated) {
                ActivityUtils.finishAndStartActivity(LoginActivity.this, MainActivity.class);
            }
        });
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loginUser();
        }
    };

    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are checked whichever one changed; TextUtils.isEmpty treats null and
            // zero-length text alike.
            boolean enabled = !TextUtils.isEmpty(idEditText.getText()) && !TextUtils.isEmpty(passwordEditText.getText());
            okButton.setEnabled(enabled);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
