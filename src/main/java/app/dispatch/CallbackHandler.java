package app.dispatch;

import com.caldatro.sockettelkarnet.Act_spalshload;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Web API callbacks for several screens; mode picks the screen and what its reply does.
 */
public final class CallbackHandler implements Callback {

    public final int mode;
    public final Object target;

    public CallbackHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (mode) {
            case 9: // the splash's login check: whatever it says, the splash routes on
                ((Act_spalshload) target).routeToNextScreen();
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (mode) {
            case 9:
                ((Act_spalshload) target).routeToNextScreen();
                break;
        }
    }
}
