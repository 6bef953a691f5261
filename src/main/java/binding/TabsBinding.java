/*
 * One type with two constructors that fill the same Object fields with different contents, so a
 * reader must know which constructor built an instance before casting any field. The first stores
 * the views of a tabbed screen. The second stores a web session: its owner, a WebView, a string,
 * the session type, and the given resources both as a list and as a map.
 */
package binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import web.WebResource;
import web.WebSessionOwner;
import web.WebSessionType;

public final class TabsBinding {
    public final Object container;
    public final View progress;
    public final Object points;
    public final Object confetti;
    public final Object list;
    public final Object secondList;
    public final Object title;
    public final Object tabs;

    /**
     * View form, where each view goes to a field by position and secondList holds the second
     * RecyclerView.
     */
    public TabsBinding(RelativeLayout relativeLayout, ProgressBar progressBar, ItemPointsBinding itemPointsBinding, KonfettiView konfettiView, RecyclerView recyclerView, RecyclerView recyclerView2, TextView textView, TabLayout tabLayout, int i) {
        this.container = relativeLayout;
        this.progress = progressBar;
        this.points = itemPointsBinding;
        this.confetti = konfettiView;
        this.list = recyclerView;
        this.secondList = recyclerView2;
        this.title = textView;
        this.tabs = tabLayout;
    }

    /**
     * Web form, where points becomes an ArrayList copy of list and confetti a HashMap of the same
     * resources. A null list leaves both collections empty, and with three resources points gets
     * three entries and confetti three keys.
     */
    public TabsBinding(WebSessionOwner owner, WebView webView, String str, List list, WebSessionType type) {
        this.points = new ArrayList();
        this.confetti = new HashMap();
        this.container = owner;
        this.progress = webView;
        this.list = str;
        this.tabs = type;
        if (list != null) {
            ((ArrayList) this.points).addAll(list);
            // Each resource is stored under a fresh random key
            Iterator it = list.iterator();
            // Because keys are random, a resource listed twice gets two map entries. An element
            // that is not a WebResource throws ClassCastException after the copy into points has
            // already run.
            while (it.hasNext()) {
                ((Map) this.confetti).put(UUID.randomUUID().toString(), (WebResource) it.next());
            }
        }
        this.title = "";
        this.secondList = "";
    }
}
