package identification.photo.edit.entity;

import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.R;

/**
 * The app's distribution channel, as the server knows it.
 */
public class ChannelIdConfig {

    public static String getValue() {
        return App.getContext().getString(R.string.channel);
    }
}
