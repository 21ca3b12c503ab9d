package com.selrato.diarygarmin.widgets;

import static com.selrato.diarygarmin.testing.ScreenTesting.app;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.selrato.diarygarmin.testing.Host;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A launcher's widget host part: AppWidgetManager (Robolectric's shadow) creates the widget and
 * calls its provider; for a list widget the host binds the RemoteViewsService and fills the list
 * from its factory, as the platform's RemoteViewsAdapter does.
 */
public final class WidgetHost {
    /** RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD, set by the platform on list rows. */
    private static final int COLLECTION_CHILD = 2;

    private WidgetHost() {
    }

    static ShadowAppWidgetManager manager() {
        return shadowOf(AppWidgetManager.getInstance(app()));
    }

    /** Places a widget as a launcher would; returns its id. */
    public static int create(Class<? extends AppWidgetProvider> provider, int initialLayout) {
        int id = manager().createWidget(provider, initialLayout);
        Host.settle();
        return id;
    }

    public static View view(int widgetId) {
        return manager().getViewFor(widgetId);
    }

    /** The user taps a view of the widget (its pending intent is sent); lets the app settle. */
    public static void tap(int widgetId, int viewId) {
        view(widgetId).findViewById(viewId).performClick();
        Host.settle();
    }

    /** Fills the widget's list from the service's factory; returns the row RemoteViews. */
    public static List<RemoteViews> fillList(int widgetId, Class<? extends RemoteViewsService> service, int listId) {
        Intent intent = new Intent(app(), service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent);
        factory.onCreate();
        factory.onDataSetChanged();
        AdapterView<?> list = view(widgetId).findViewById(listId);
        final List<RemoteViews> rows = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews row = factory.getViewAt(i);
            ReflectionHelpers.callInstanceMethod(row, "addFlags", ReflectionHelpers.ClassParameter.from(int.class, COLLECTION_CHILD));
            rows.add(row);
            views.add(row.apply(app(), list));
        }
        ((android.widget.AbsListView) list).setAdapter(new BaseAdapter() {
            public int getCount() {
                return views.size();
            }

            public Object getItem(int position) {
                return rows.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                return views.get(position);
            }
        });
        return rows;
    }

    /** The user taps a row of the widget's list (laid out on a 480x800 screen). */
    public static void tapRow(int widgetId, int listId, int position) {
        View root = view(widgetId);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        AdapterView<?> list = root.findViewById(listId);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Host.settle();
    }
}
