/*
 * Controls entry to the app through a server check keyed by the device's ANDROID_ID. onStart asks
 * the server about this device: a reply whose first field is "present" swaps the login form for an
 * access panel showing the expiry text, and an empty reply shows the login form. Login sends the
 * user ID, password and device ID. The reply can unlock the panel, open a WhatsApp request for a
 * new device, or report bad credentials. The access button repeats the device check and passes the
 * returned expiry and current dates to expiryValidation, which decides whether MainActivity opens.
 * stringToList splits every reply on <br>.
 */
package normeria.com.ganncorse.LoginFolder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.Dll.downloadSite;
import normeria.com.ganncorse.MainActivityFolder.MainActivity;
import normeria.com.ganncorse.R;

public class Login extends AppCompatActivity implements View.OnClickListener {
    Button btn_login,btn_accessToApp;
    EditText input_userid,input_password;
    TextView expiryDate,link_buyNow;
    LinearLayout loginLayout,accessToAppLayout;

    /**
     * This field is static, so the last back-press time is shared by every Login instance. It
     * starts at 0, so the first press always shows the toast.
     */
    private static long back_pressed;
    private static final int TIME_DELAY = 2000;

    Common common = new Common();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginLayout = findViewById(R.id.loginLayout);
        accessToAppLayout =  findViewById(R.id.accessToAppLayout);

        input_userid = (EditText) findViewById(R.id.input_userid);
        input_password = (EditText) findViewById(R.id.input_password);

        btn_login = findViewById(R.id.btn_login);
        btn_accessToApp = findViewById(R.id.btn_accessToApp);

        btn_login.setOnClickListener(this);
        btn_accessToApp.setOnClickListener(this);

        expiryDate = findViewById(R.id.expiryDate);
        link_buyNow = findViewById(R.id.link_buyNow);
        link_buyNow.setTextColor(Color.BLACK);
        link_buyNow.setMovementMethod(LinkMovementMethod.getInstance());
        link_buyNow.setTextColor(Color.BLACK);

    }

    @Override
    public void onBackPressed() {
        // A second press within TIME_DELAY milliseconds (two seconds) of the previous one exits.
        // The time is recorded on every press, so a press 2.5 seconds after the last only shows
        // the toast again.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()){
            super.onBackPressed();
        } else Toast.makeText(getBaseContext(), "Press once again to exit!",
                Toast.LENGTH_SHORT).show();

        back_pressed = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            String ssid = getSystemId();

            String url = MessageFormat.format(Common.checkUserDatabaseLink,ssid);
            // get() waits on this thread for the task started by execute and returns its string.
            // An interruption or a failure in the task lands in the catch blocks below, which only
            // print the stack trace.
            String message = new downloadSite().execute(url).get();
            if(message == null || message.equals("")){
                loginLayout.setVisibility(View.VISIBLE);
                accessToAppLayout.setVisibility(View.GONE);
            }
            else{
                // Field 0 is a status word and field 1 is the expiry text; for example
                // "present<br>X" becomes ["present", "X"]. A "present" reply needs at least two
                // fields. Any other status leaves both layouts as the XML set them.
                List<String> dataList = stringToList(message);
                if(dataList.get(0).equals("present")){
                    loginLayout.setVisibility(View.GONE);
                    accessToAppLayout.setVisibility(View.VISIBLE);
                    expiryDate.setText("Your application will expire on :"+dataList.get(1));
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login:
                String userId = input_userid.getText().toString();
                String password = input_password.getText().toString();
                if(!userId.equals("") && !password.equals("")){
                    try {
                        String ssid = getSystemId();

                        // MessageFormat fills the pattern's placeholders 0, 1 and 2 with the user
                        // ID, password and device ID, in that order.
                        String url = MessageFormat.format(Common.loginValidationUrl,userId,password,ssid);
                        String message = new downloadSite().execute(url).get();
                        if(message == null || message.equals("")){
                            Common.messageBox("User-id or Password is incorrect",this);
                        }
                        else{
                            List<String> dataList = stringToList(message);
                            if(dataList.get(0).equals("present")){
                                loginLayout.setVisibility(View.GONE);
                                accessToAppLayout.setVisibility(View.VISIBLE);
                                expiryDate.setText("Your application will expire on :"+dataList.get(1));
                            }else if(dataList.get(0).equals("newSSID")){
                                // New device: ask the support team over WhatsApp to allow it
                                String url_2 = "https://api.whatsapp.com/send?phone=910000000000&text=Hello%20Acme%20Team.%20Please%20allow%20to%20access%20*Acme%20Gann%20App*%20in%20my%20mobile.%20My%20registered%20email%20ID%20with%20you%20is%20&source=&data=";
                                // ACTION_VIEW with an https URI lets the system choose the app or
                                // browser that opens it. No result comes back to this activity.
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url_2));
                                startActivity(i);
                            }else if(dataList.get(0).equals("invalidUser")){
                                Common.messageBox("User-id or Password is incorrect. Or Check your spelling(use only small letters)",this);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }else{
                    Common.messageBox("Fill in required fields",this);
                }
                break;
            case R.id.btn_accessToApp:
                try {
                    String ssid = getSystemId();
                    String url = MessageFormat.format(Common.checkUserDatabaseLink,ssid);
                    String message = new downloadSite().execute(url).get();
                    // The reply must hold at least three fields: the expiry at index 1 and the
                    // server's current date at index 2, both in the yyyyMMdd form that
                    // expiryValidation parses.
                    List<String> dataList = stringToList(message);
                    expiryValidation(dataList.get(1),dataList.get(2));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    public String getSystemId(){
        // Reads the Settings.Secure ANDROID_ID string. Every call on the same device returns the
        // same value, so it serves as the device key in the server URLs.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id;
    }

    // Server replies with fields separated by <br>
    public List<String> stringToList(String message){
        // split drops trailing empty strings, so "present<br>A<br>" yields two fields, not three.
        // Copying into an ArrayList makes the result resizable.
        List<String> dataList = new ArrayList<String>(Arrays.asList(message.split("<br>")));
        return dataList;
    }

    public void expiryValidation(String appExp,String currentDate){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            Date dateObj1 = simpleDateFormat.parse(appExp);
            Date dateObj2 = simpleDateFormat.parse(currentDate);

            // The subtraction and the division by 86,400,000 are both done in long arithmetic, so
            // any fraction is truncated before the cast to float. Both dates parse to midnight, so
            // the result counts whole days between them.
            float diffInDays = (float) ((dateObj1.getTime() - dateObj2.getTime())/ (1000 * 60 * 60 * 24));
            // Example: an expiry one day after the current date gives 86,400,000 / 86,400,000 = 1
            // and opens MainActivity. The same day gives 0, and a past expiry gives a negative
            // count, so both show the expired message.
            if(diffInDays >=1){
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }else{
                Common.messageBox("The application has expired.Contact 044-00000000",this);
            }
        } catch (ParseException e) {
            // A date that does not match yyyyMMdd only prints the stack trace; neither
            // MainActivity nor the message appears.
            e.printStackTrace();
        }

    }
}
