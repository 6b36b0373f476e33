/*
 * Tests the information screens reached from the main screen's menu: contact details, the agent
 * list with its city filter and detail page, and the news and guide lists. Each test fills
 * AppHost.api() lists before a screen opens, then waits for the screen's views to show the served
 * texts, because loading finishes after the screen is created. The API's received list records
 * each request, so a test can tell whether, and with what arguments, the web API was asked.
 * Started screens are taken in order from the application's shadow, so each click is paired with
 * the read that follows it.
 */
package com.caldatro.sockettelkarnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.activites.Act_ContactUs;
import com.caldatro.sockettelkarnet.activites.Act_MainActivity;
import com.caldatro.sockettelkarnet.activites.Act_ShowAgent;
import com.caldatro.sockettelkarnet.activites.Act_ShowGuide;
import com.caldatro.sockettelkarnet.activites.Act_ShowNews;
import com.caldatro.sockettelkarnet.activites.Act_agentDetail;
import com.caldatro.sockettelkarnet.activites.Act_btn_Telkarnet;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_FilterAgent;
import com.caldatro.sockettelkarnet.models.AgentModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** J28 to J30: the menu, contact details, agents, news and guides. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @Before
    public void servers() throws Exception {
        AppHost.reset();
    }

    /** Handles the late answers of this test's web API calls here, not in the next test. */
    @After
    public void handleLateAnswers() throws InterruptedException {
        AppHost.settle();
    }

    /**
     * Takes the oldest started intent not yet read and returns null when none is left, so every
     * started screen must be read before the next click.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds an agent whose fields derive from its id: cod "A2", tel "02130002" and mobile
     * "09120002" for id 2. The location is a geo URI with the name as its query. The detail test
     * checks both the mobile and the URI.
     */
    private static JsonObject agent(int id, String name, String city, int codCity, int priority) {
        JsonObject agent = new JsonObject();
        agent.addProperty("id", id);
        agent.addProperty("cod", "A" + id);
        agent.addProperty("name", name);
        agent.addProperty("tel", "0213000" + id);
        agent.addProperty("mobil", "0912000" + id);
        agent.addProperty("address", name + " street");
        agent.addProperty("city", city);
        agent.addProperty("cod_city", codCity);
        agent.addProperty("priority", priority);
        agent.addProperty("location", "geo:35.7,51.4?q=" + name);
        return agent;
    }

    /**
     * A title and text pair, used for both news and guide entries.
     */
    private static JsonObject entry(String title, String text) {
        JsonObject entry = new JsonObject();
        entry.addProperty("title", title);
        entry.addProperty("text", text);
        return entry;
    }

    /** The menu, opened from the main screen, and the screen its item opens. */
    private static Activity fromMenu(int item) throws Exception {
        // Each call builds and sets up a fresh main screen, so two calls in one test give two
        // separate menus.
        Activity main = Robolectric.buildActivity(Act_MainActivity.class).setup().get();
        main.findViewById(R.id.btnMenu).performClick();
        Activity menu = AppHost.next(1);
        assertTrue(menu instanceof Act_btn_Telkarnet);
        menu.findViewById(item).performClick();
        return AppHost.next(1);
    }

    /**
     * Reads the adapter's results in their current order, after any filter, so the assertions
     * check both which agents are shown and in what order.
     */
    private static List<String> agentNames(Act_ShowAgent screen) {
        List<String> names = new ArrayList<>();
        for (Object agent : screen.agentAdapter.results) {
            names.add(((AgentModel) agent).getName());
        }
        return names;
    }

    @Test
    public void menuOpensItsFourScreensAndContactShowsTheDetails() throws Exception {
        JsonObject contact = new JsonObject();
        contact.addProperty("modir", "Karimi");
        contact.addProperty("poshtibani", "Rahimi");
        contact.addProperty("telegram", "t.me/tracker");
        contact.addProperty("instagram", "instagram.com/tracker");
        contact.addProperty("sait", "tracker.example");
        contact.addProperty("address", "Tehran, Azadi st.");
        contact.addProperty("phone", "02188880000");
        AppHost.api().contacts.add(contact);

        Activity main = Robolectric.buildActivity(Act_MainActivity.class).setup().get();
        main.findViewById(R.id.btnMenu).performClick();
        Act_btn_Telkarnet menu = (Act_btn_Telkarnet) AppHost.next(1);
        // Items and screens pair by index. Only the first intent, the contact screen's, is kept to
        // be opened later, while the other three are checked only by class name.
        int[] items = {R.id.id_i_btn_qalaa, R.id.id_i_btn_telkarnet, R.id.id_i_btn_karnet, R.id.id_i_btn_emfal};
        List<Class<?>> screens = Arrays.asList(Act_ContactUs.class, Act_ShowAgent.class, Act_ShowNews.class, Act_ShowGuide.class);
        Intent contactIntent = null;
        for (int i = 0; i < items.length; i++) {
            menu.findViewById(items[i]).performClick();
            Intent intent = started();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            contactIntent = i == 0 ? intent : contactIntent;
        }
        // After the four clicks, the menu's media player is playing, so its buttons play a sound.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(menu.mediaPlayer).getState());

        Activity contactUs = AppHost.open(contactIntent);
        // Waits up to 10 because the details arrive from the web API after the screen has opened.
        AppHost.waitFor(() -> AppHost.visibleTexts(contactUs).contains("02188880000"), 10);
        List<String> texts = AppHost.visibleTexts(contactUs);
        assertTrue(texts.containsAll(Arrays.asList("Karimi", "Rahimi", "t.me/tracker", "Tehran, Azadi st.")));
        // A tap on the website row opens it.
        contactUs.findViewById(R.id.linearlsait).performClick();
        assertEquals("https://tracker.example", started().getDataString());
    }

    @Test
    public void agentsAreListedFilteredByCityAndOneOpens() throws Exception {
        // Two agents are in Tehran with city code 1 and one is in Shiraz with code 7. The filter's
        // spinner is expected to hold 2 entries, one for each distinct city.
        JsonArray agents = AppHost.api().agents;
        agents.add(agent(1, "Tehran One", "Tehran", 1, 1));
        agents.add(agent(2, "Shiraz One", "Shiraz", 7, 2));
        agents.add(agent(3, "Tehran Two", "Tehran", 1, 3));
        Act_ShowAgent screen = (Act_ShowAgent) fromMenu(R.id.id_i_btn_telkarnet);
        AppHost.waitFor(() -> screen.agentAdapter != null, 10);
        assertEquals(3, screen.agentAdapter.getItemCount());
        // The agent request is logged with no arguments, and the loading dialog must be hidden
        // once the list is shown.
        assertTrue(AppHost.api().received.contains("agents {}"));
        assertFalse(screen.loadingDialog.isShowing());

        screen.cityLabel.performClick();
        // The city label asks for a result with request code 1. The test opens the filter screen
        // itself and later hands the result back with receiveResult, because Robolectric does not
        // deliver the result between the two activities on its own.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        Activity filter = AppHost.open(request.intent);
        Spinner cities = filter.findViewById(R.id.filter_agentstate);
        assertEquals(2, cities.getCount());
        // The spinner's own first selection, on layout, left city 1; the user's choice counts.
        cities.setSelection(1);
        // The selection is applied after the call returns, so the test waits for cityCode to read
        // 7 before searching.
        AppHost.waitFor(() -> ((Dialog_FilterAgent) filter).cityCode == 7, 5);
        filter.findViewById(R.id.btn_searchagent).performClick();
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        // The filter finishes with code_city 7 as its result, and receiving that result narrows
        // the adapter to the one Shiraz agent.
        assertEquals(7, result.getIntExtra("code_city", 0));
        shadowOf(screen).receiveResult(request.intent, shadowOf(filter).getResultCode(), result);
        assertEquals(Arrays.asList("Shiraz One"), agentNames(screen));

        RecyclerView list = screen.agentList;
        AppHost.waitFor(() -> list.getChildCount() == 1, 5);
        // Tapping the row's text starts the detail screen for that agent, and the test opens the
        // started intent to inspect it.
        list.getChildAt(0).findViewById(R.id.background_agent_textview).performClick();
        Activity detail = AppHost.open(started());
        assertTrue(detail instanceof Act_agentDetail);
        assertEquals("Shiraz One", ((TextView) detail.findViewById(R.id.nameView)).getText().toString());
        assertEquals("09120002", ((TextView) detail.findViewById(R.id.mobileView)).getText().toString());
        // The location link opens the agent's geo URI, exactly as it was served, in an ACTION_VIEW
        // intent.
        detail.findViewById(R.id.locationLink).performClick();
        Intent location = started();
        assertEquals(Intent.ACTION_VIEW, location.getAction());
        assertEquals("geo:35.7,51.4?q=Shiraz One", location.getDataString());
    }

    @Test
    public void storedAgentsAreListedByPriorityThenCity() throws Exception {
        Gson gson = new Gson();
        // Priorities are 5, 1, 2 and 2. The two agents with priority 2 are ordered by city: Arak
        // sorts before Karaj both by name and by city code. This gives the order first, before
        // second, second, late.
        AppHost.store(gson.fromJson(agent(1, "late", "Ahvaz", 2, 5), AgentModel.class),
                gson.fromJson(agent(2, "first", "Tabriz", 9, 1), AgentModel.class),
                gson.fromJson(agent(3, "second", "Karaj", 3, 2), AgentModel.class),
                gson.fromJson(agent(4, "before second", "Arak", 1, 2), AgentModel.class));

        // The screen is built directly rather than through the menu, and already stored agents
        // make it skip the request.
        Act_ShowAgent screen = Robolectric.buildActivity(Act_ShowAgent.class).setup().get();
        // Stored agents are shown without asking the web API.
        assertTrue(AppHost.api().received.isEmpty());
        assertEquals(Arrays.asList("first", "before second", "second", "late"), agentNames(screen));
    }

    @Test
    public void newsAndGuidesAreListedAndRefreshed() throws Exception {
        // One news entry and one guide entry are served. Each screen is opened through its own
        // fresh main screen and menu.
        AppHost.api().news.add(entry("Winter offer", "Half price"));
        AppHost.api().guides.add(entry("Pairing", "Hold the button"));
        Activity[] screens = {fromMenu(R.id.id_i_btn_karnet), fromMenu(R.id.id_i_btn_emfal)};
        assertTrue(screens[0] instanceof Act_ShowNews);
        assertTrue(screens[1] instanceof Act_ShowGuide);
        AppHost.waitFor(() -> AppHost.visibleTexts(screens[0]).contains("Half price"), 10);
        AppHost.waitFor(() -> AppHost.visibleTexts(screens[1]).contains("Hold the button"), 10);

        // A second news entry is added, while the only guide entry is replaced in place with new
        // text.
        AppHost.api().news.add(entry("Summer offer", "Free install"));
        AppHost.api().guides.asList().set(0, entry("Pairing", "Hold it five seconds"));
        for (Activity screen : screens) {
            // Tapping the header reloads each list from the web API.
            screen.findViewById(R.id.headerimage).performClick();
        }
        AppHost.waitFor(() -> AppHost.visibleTexts(screens[0]).contains("Free install"), 10);
        AppHost.waitFor(() -> AppHost.visibleTexts(screens[1]).contains("Hold it five seconds"), 10);
        // The news screen still shows the first entry, and the guide no longer shows the old text,
        // so a reload replaces the list with what the server now returns instead of appending to
        // it.
        assertTrue(AppHost.visibleTexts(screens[0]).contains("Winter offer"));
        assertFalse(AppHost.visibleTexts(screens[1]).contains("Hold the button"));
    }
}
