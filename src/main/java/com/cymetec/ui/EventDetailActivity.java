/*
 * Shows one event's header image or video thumbnail, title, date and description, then loads its
 * details from the server to fill a two-column gallery grid and a participant list. onCreate binds
 * the header from the event passed in the launching intent and builds both lists, and setupGallery
 * starts fetchEventDetails, whose response rebuilds the gallery tiles, the image URL list and the
 * participants. A tap on a tile opens the image picker, a nested copy of this screen for a
 * sub-event, or a full-screen image viewer, or asks to delete the image. Successful uploads and
 * deletes set the static dataChanged flag and call fetchEventDetails again. The event field, whose
 * sub-event id each fetch overwrites, supplies the ids that every upload and delete request sends.
 */
package com.cymetec.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.GalleryAdapter;
import com.cymetec.adapter.PartcipantAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.db.SchoolTable;
import com.cymetec.model.Event;
import com.cymetec.model.Person;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen state fills in stages: event in onCreate, the adapters and imageUrls in the setup
 * methods, and galleryItems and lineCount only after the first successful fetch and layout pass.
 */
public class EventDetailActivity extends BaseActivity
{
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.imgMain)
    ImageView mImgMain;

    @BindView(R.id.imgPlay)
    ImageView mImgPlay;
    /**
     * Set to true after any successful image upload, image delete or event delete. Nothing in this
     * class sets it back to false, and because it is static it outlives this screen.
     */
    public static boolean dataChanged;
    /**
     * Set in onActivityResult to the number of picked files, and uploadImages sends nothing while
     * it is zero. Nothing here lowers it after an upload.
     */
    int pendingUploadCount = 0;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.txtTitle)
    TextView mTxtTitle;

    @BindView(R.id.txtDate)
    TextView mtxtDate;

    @BindView(R.id.txtDescription)
    TextView mTxtDescription;

    @BindView(R.id.txtmore)
    TextView mTxtMore;

    @BindView(R.id.txtParticipant)
    TextView mTxtParticipant;

    /**
     * Read from the launching intent in onCreate. Its event id and sub-event id go into every
     * fetch, upload and delete, and fetchEventDetails overwrites its sub-event id.
     */
    private Event event;
    /**
     * Flipped by each toggleDescription call; false means the text is clamped to 12 lines.
     */
    private boolean descriptionExpanded;
    /**
     * Full line count of the description, measured before its first draw after each fetch;
     * toggleDescription animates maxLines up to this value.
     */
    private int lineCount;
    /**
     * Request code shared by the nested sub-event screen and the edit screen.
     */
    private static final int INTENT_EDIT = 101;
    /**
     * Request code for the multi-image picker; an OK result from it triggers the upload.
     */
    private static final int INTENT_GALLERY_SELECT = 222;
    /**
     * Despite the name, holds the user type id from preferences, or -1 when opened from the
     * gallery admin screen. It decides the add-image tile, the menu items and the adapter's filter
     * mode.
     */
    private int eventType;
    /**
     * Rebuilt from scratch by each successful fetch and handed to galleryAdapter after the adapter
     * is cleared.
     */
    private ArrayList<Event> galleryItems;
    /**
     * Full-size image URLs in the order they were built, passed to the image viewer together with
     * the tapped tile's position.
     */
    private ArrayList<String> imageUrls;
    private GalleryAdapter galleryAdapter;
    private PartcipantAdapter participantAdapter;
    /**
     * A Handler built with no arguments uses the looper of the creating thread, which for an
     * activity is the main thread, so slideshowRunnable runs there.
     */
    private Handler handler = new Handler();
    private LoadingDialog loadingDialog;
    /**
     * Extra naming the screen that opened this one. "AddEvent" makes back and up navigation reopen
     * the gallery list, and "GalleryAdmin" sets eventType to -1.
     */
    private String activityFrom;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_event_details;
    }

    /**
     * ButterKnife binds this to both views. Tapping the header image opens the video player only
     * for video events, passing the video link, and does nothing otherwise. Tapping the more label
     * expands or collapses the description.
     */
    @OnClick({R.id.imgMain, R.id.txtmore})
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.imgMain)
        {
            if (event.isVideo())
            {
                Intent videoIntent = new Intent(EventDetailActivity.this, VideoActivity.class);
                videoIntent.putExtra("con_is_video_id", event.getVideoLink());
                startActivity(videoIntent);
            }
        }
        else if (id == R.id.txtmore)
        {
            toggleDescription();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binding must happen before any bound field is used below; until then the view fields are
        // null.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, "Please wait...");

        if (hasToolbar())
        {
            setSupportActionBar(getToolbar());

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));

        }
        // A transparent expanded title leaves only the image visible while the bar is open. The
        // title appears in white once the bar collapses.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbar.setCollapsedTitleTextColor(Color.rgb(255, 255, 255));
        // Stays hidden until loadParticipants receives a non-empty participant array.
        mTxtParticipant.setVisibility(View.GONE);
        // The display width is captured here so the pre-draw listener below can size the header
        // from it.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int screenWidth = size.x;
        // This is the user's type id, not a property of the event.
        eventType = AppPreferences.getUserTypeId(this);
        // Without extras, event stays null and the header is not bound. The slideshow is started
        // only from bindEventHeader.
        if (getIntent().getExtras() != null)
        {
            event = getIntent().getExtras().getParcelable("mountcarmel.intent.extra.diary_item");
            bindEventHeader();
        }

        // setupParticipantList must come before setupGallery, because setupGallery starts the
        // fetch whose response hands participants to participantAdapter.
        setupParticipantList();
        setupGallery();
        // Sizing waits for the first pre-draw, when the views are attached, and happens only once.
        mImgMain.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Removing the listener first stops the sizing from running again on every frame.
                mImgMain.getViewTreeObserver().removeOnPreDrawListener(this);

                // Set collapsing toolbar size to match that of image (3:2 ratio)
                AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.WRAP_CONTENT,
                                                                                 AppBarLayout.LayoutParams.WRAP_CONTENT);
                params.width = screenWidth;
                // Height is width / 4.5 * 3, which is two thirds of the width. A 1080-pixel-wide
                // screen gives 1080 / 4.5 = 240, and 240 * 3 = 720.
                params.height = (int) ((double) screenWidth / 4.5 * 3);
                // With these flags the bar scrolls away with the content until it reaches its
                // collapsed height.
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams
                                                        .SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                View toolbar = findViewById(R.id.collapsing_toolbar);
                toolbar.setLayoutParams(params);

                // The image gets the same box as the bar, and FIT_CENTER scales the bitmap to fit
                // inside it.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                param.width = screenWidth;
                param.height = (int) ((double) screenWidth / 4.5 * 3);
                mImgMain.setAdjustViewBounds(true);
                mImgMain.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mImgMain.setLayoutParams(param);
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * Fills the date, title and header image from event and starts the header animation. It reads
     * the activity-from extra, so it needs intent extras, which onCreate checks for before calling
     * it.
     */
    private void bindEventHeader()
    {
        String dateString;

        // Runs of whitespace in the from-date are collapsed to one space before parsing with "MMM
        // dd yyyy hh:mma", and the result is shown as "MMM dd, yyyy". An empty date leaves the
        // date view unchanged.
        if (!TextUtils.isEmpty(event.getFromDate()))
        {
            dateString = DateUtils
                .parseDate("MMM dd yyyy hh:mma", event.getFromDate().replaceAll("\\s+", " "),
                           "MMM dd, yyyy");
            mtxtDate.setText(dateString);
        }
        activityFrom = getIntent().getExtras().getString("extra_activity_from");
        // Matched case-insensitively. The value -1 matches none of the type checks in
        // addPlaceholderItem or onCreateOptionsMenu.
        if (activityFrom != null && activityFrom.equalsIgnoreCase("GalleryAdmin"))
        {
            eventType = -1;
        }
        mTxtTitle.setText(event.getTitle());
        collapsingToolbar.setTitle(event.getTitle());
        // When the screen is opened from the add screen, the stored image path is loaded as is;
        // only the other branch escapes spaces.
        if (activityFrom != null && activityFrom.equalsIgnoreCase("AddEvent"))
        {
            if (event.isVideo())
            {
                mImgPlay.setVisibility(View.VISIBLE);
                String imageUrl;

                // Video events show the play overlay and a YouTube thumbnail URL built from what
                // AppUtils.extractYoutubeId returns for the video link.
                imageUrl = "https://img.youtube.com/vi/" + com.cymetec.utils.AppUtils.extractYoutubeId(
                    event.getVideoLink()) + "/hqdefault.jpg";

                // Glide loads a bitmap into a SimpleTarget instead of straight into the view, so a
                // null result can hide the image view rather than leave it blank.
                Glide.with(this)
                    .load(imageUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                        {
                            if (resource != null)
                            {
                                mImgMain.invalidate();
                                mImgMain.setImageBitmap(resource);
                            }
                            else
                            {
                                mImgMain.setVisibility(View.GONE);
                            }
                        }

                    });

            }
            else
            {
                String imageUrl = event.getMainImagePath();

                Glide.with(this)
                    .load(imageUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                        {
                            if (resource != null)
                            {
                                mImgMain.invalidate();
                                mImgMain.setImageBitmap(resource);
                            }
                            else
                            {
                                mImgMain.setVisibility(View.GONE);
                            }
                        }

                    });
            }
        }
        else
        {
            // Spaces in the image path are escaped as %20 before loading. For videos this URL is
            // then replaced by the thumbnail URL.
            String imageUrl = event.getMainImagePath().replace(" ", "%20");

            if (event.isVideo())
            {
                mImgPlay.setVisibility(View.VISIBLE);
                imageUrl = "https://img.youtube.com/vi/" + com.cymetec.utils.AppUtils.extractYoutubeId(
                    event.getVideoLink()) + "/hqdefault.jpg";
            }

            Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                    {
                        if (resource != null)
                        {
                            mImgMain.invalidate();
                            mImgMain.setImageBitmap(resource);
                        }
                        else
                        {
                            mImgMain.setVisibility(View.GONE);
                        }
                    }

                });
        }
        // First run of the header animation.
        mImgMain.startAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.transition_down));
        // Starts an animation that repeats every 8000 ms through slideshowRunnable; onDestroy
        // removes the callback.
        handler.postDelayed(slideshowRunnable, 8000);
    }

    /**
     * Vertical list for participants, whose item taps are ignored; rows arrive only through
     * loadParticipants.
     */
    private void setupParticipantList()
    {

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        participantAdapter = new PartcipantAdapter(new PartcipantAdapter.PartcipantClickListener()
        {
            @Override
            public void onItemClick(View v, Person person, int position)
            {

            }
        });
        mRecyclerView.setAdapter(participantAdapter);
    }

    /**
     * Called after each fetch sets new description text, so the count reflects that text. The
     * listener removes itself, so it measures once per call.
     */
    private void setupDescriptionToggle()
    {
        // Show "Read more" when the description is longer than 12 lines
        mTxtDescription.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                mTxtDescription.getViewTreeObserver().removeOnPreDrawListener(this);
                // getLineCount is valid here because layout has already run before pre-draw.
                lineCount = mTxtDescription.getLineCount();
                if (lineCount > 12)
                {
                    // setLines fixes both the minimum and the maximum at 12. A description of 12
                    // lines or fewer hides the toggle, so toggleDescription cannot be reached for
                    // it.
                    mTxtDescription.setLines(12);
                    mTxtMore.setVisibility(View.VISIBLE);
                }
                else
                {
                    mTxtMore.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void toggleDescription()
    {
        // The flag flips before the animation is chosen, so the first tap expands. For example, a
        // 20-line text goes from 12 to 20 lines over 200 ms, and the next tap goes back to 12.
        descriptionExpanded = !descriptionExpanded;
        ObjectAnimator animation;
        if (descriptionExpanded)
        {
            mTxtMore.setText("Less");
            // ObjectAnimator drives setMaxLines through the "maxLines" property name.
            animation = ObjectAnimator.ofInt(mTxtDescription, "maxLines", lineCount);
        }
        else
        {
            mTxtMore.setText("Read more.");
            animation = ObjectAnimator.ofInt(mTxtDescription, "maxLines", 12);
        }
        animation.setDuration(200);
        animation.start();
    }

    /**
     * Sets up a two-column grid whose click handler decides what each tile does, then starts the
     * first fetch. imageUrls is created here, so it exists before any fetch response arrives.
     */
    private void setupGallery()
    {
        imageUrls = new ArrayList<>();
        mRecycleView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        galleryAdapter = new GalleryAdapter(this, new GalleryAdapter.GalleryItemListener()
        {
            @Override
            public void onItemLongClick(View v, Event event, int position)
            {

            }

            @Override
            public void onItemClick(View v, final Event event, final int position)
            {

                Intent intent;
                // An event id of "-1" marks the add-image tile made by addPlaceholderItem.
                if (event.getEventId().equalsIgnoreCase("-1"))
                {
                    intent = new Intent(EventDetailActivity.this, AlbumSelectActivity.class);
                    //set limit on number of images that can be selected
                    intent.putExtra("limit", 5);
                    startActivityForResult(intent, INTENT_GALLERY_SELECT);
                }
                else if (event.isSelected())
                {

                    // fetchEventDetails flags sub-event tiles as selected. A tap opens this same
                    // screen for that sub-event, passing it under two extras; the new screen's
                    // onCreate reads the diary-item extra as its event.
                    intent = new Intent(EventDetailActivity.this, EventDetailActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.is_subEvent", event);
                    intent.putExtra("mountcarmel.intent.extra.diary_item", event);
                    startActivityForResult(intent, INTENT_EDIT);
                }
                else
                {
                    // A plain image tile opens the full-screen viewer at its position, unless the
                    // tap came from its cross icon, which asks to delete the image.
                    if (v.getId() != R.id.imgCross)
                    {
                        startActivity(new Intent(EventDetailActivity.this, ImageSlideActivtiy.class)
                                              .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", imageUrls)
                                              .putExtra("mountcarmel.intent.extra.is_event", true)
                                              .putExtra(AppUtils.EXTRA_POSITION, position));
                    }
                    else
                    {
                        new AlertDialog.Builder(EventDetailActivity.this).setTitle("Delete Image")
                            .setMessage("Are you sure you want to delete this image from gallery ?")
                            .setNegativeButton("No", null)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface arg0, int arg1)
                                {
                                    // The network is checked before the loading dialog is shown,
                                    // so an offline tap only shows a toast.
                                    if (NetworkUtils.isNetworkAvailable(EventDetailActivity.this))
                                    {
                                        loadingDialog.show();
                                        // Image files are numbered from 1
                                        String tilePath = event.getMainImagePath();
                                        // The file name between the last '/' and the last '.' must
                                        // be an integer. A path ending in "/3.jpg" gives "3", and
                                        // 3.jpg is deleted.
                                        deleteImage(event, Integer.parseInt(tilePath.substring(
                                            tilePath.lastIndexOf('/') + 1, tilePath.lastIndexOf('.'))));
                                    }
                                    else
                                    {
                                        Toast.makeText(EventDetailActivity.this, getString(R.string.no_network),
                                                       Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).show();

                    }
                }
            }
        });

        mRecycleView.setAdapter(galleryAdapter);
        fetchEventDetails();
    }

    /**
     * Appends the add-image tile only for user types 1 or 7, or when AppPreferences.isCod is true.
     * Its id "-1" is what the gallery click handler checks. It needs galleryItems, which exists
     * only inside a fetch response.
     */
    private void addPlaceholderItem()
    {
        // Placeholder tile that opens the image picker
        if (eventType == 1 || eventType == 7 || AppPreferences.isCod(this))
        {
            Event addNewEvent = new Event();
            addNewEvent.setEventId("-1");
            addNewEvent.setEnabled(true);
            galleryItems.add(addNewEvent);
        }
    }

    /**
     * Turns one participants array into a flat list of Person rows. A null or empty array leaves
     * the list and its heading unchanged.
     */
    private void loadParticipants(JsonArray participants)
    {
        if (participants != null && participants.size() > 0)
        {
            Cursor cursor = null;
            boolean label;
            String team;
            ArrayList<Person> persons = new ArrayList<>();
            String entity;
            for (int i = 0; i < participants.size(); i++)
            {
                // Each entry carries an "Entity" name and an "Info" field, which may or may not be
                // an array of people.
                JsonObject participant = participants.get(i).getAsJsonObject();
                entity = participant.get("Entity").getAsString();
                if (participant.get("Info").isJsonArray())
                {
                    // label is true only for the first person of each entity group, so
                    // setEnabled(true) marks that first row: three people give true, false, false.
                    // setLabel puts the entity name on every row.
                    label = true;
                    // Nulls are serialized and BooleanTypeAdapter handles boolean fields, the same
                    // Gson setup that fetchEventDetails uses.
                    Gson gson = new GsonBuilder().serializeNulls()
                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                        .create();
                    for (int j = 0; j < participant.get("Info").getAsJsonArray().size(); j++)
                    {
                        Person person = gson.fromJson(participant.get("Info").getAsJsonArray().get(j).getAsJsonObject(),
                                                      Person.class);
                        person.setEnabled(label);
                        person.setLabel(entity);
                        persons.add(person);
                        label = false;
                    }
                }
                else if (entity.equalsIgnoreCase("School"))
                {
                    // When Info is not an array and the entity is "School", the rows come from the
                    // local school table, filtered on the current database connection. Each school
                    // name becomes a row, and the first is flagged. Entries that fit neither case
                    // are skipped.
                    label = true;
                    try
                    {
                        cursor = getContentResolver().query(SchoolTable.contentUri,
                                                            new String[]{"dbCon", "name"},
                                                            "dbCon =? ",
                                                            new String[]{AppPreferences.getDbConnection(this)}, null,
                                                            null);
                        while (cursor.moveToNext())
                        {
                            team = cursor.getString(cursor.getColumnIndex("name"));
                            persons.add(new Person(team, label, "", entity));
                            label = false;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // The cursor is closed even when the query or the reads throw. The
                        // exception is only printed, and the loop moves on to the next entry.
                        if (cursor != null)
                            cursor.close();
                    }
                }
            }
            // The heading is shown whenever the array was non-empty, even if no rows came out of
            // it.
            mTxtParticipant.setVisibility(View.VISIBLE);
            participantAdapter.addItems(persons);
            participantAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the database connection, event id, school code and sub-event id. On success it
     * rebuilds the description, gallery and participants from the "EventInfo" object; offline it
     * only shows a toast.
     */
    private void fetchEventDetails()
    {

        if (!NetworkUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both callbacks dismiss this dialog. After an upload or delete succeeds, the callers
        // leave that dismissal to this request.
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("EventId", event.getEventId());
        body.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        body.addProperty("SubEventId", event.getSubEventId());

        ApiClient.getInstance(this)
            .getBaseService()
            .getEventDetails(AppUtils.getRequestHeaders(this),
                body)
            .enqueue(new Callback<JsonObject>()
            {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                {

                    // A failed HTTP response or an empty body shows the HTTP message. A body whose
                    // "Status" is not "Success" shows its "Message" instead.
                    if (response.isSuccessful() && response.body() != null)
                    {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                        {
                            SchoolDbWriter dbWriter = new SchoolDbWriter();
                            dbWriter.checkBadgeType("Events", EventDetailActivity.this);
                            galleryAdapter.setFilterMode(eventType);
                            JsonObject jsonObject = response.body().get("EventInfo").getAsJsonObject();
                            mTxtDescription.setText(jsonObject.get("Details").getAsString());
                            mTxtParticipant.setVisibility(View.GONE);
                            // Re-arms the toggle for the new text, so lineCount is measured again
                            // on the next draw.
                            setupDescriptionToggle();
                            // Both lists start empty on every successful fetch, so a reload after
                            // an upload or delete replaces the tiles instead of adding to them.
                            galleryItems = new ArrayList<>();
                            imageUrls.clear();
                            JsonArray subEvents = jsonObject.get("SubEvents").getAsJsonArray();
                            Gson gson = new GsonBuilder().serializeNulls()
                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                .create();
                            JsonArray participants = null;
                            for (int i = 0; i < subEvents.size(); i++)
                            {
                                JsonObject jsonSubEvent = subEvents.get(i).getAsJsonObject();

                                // isHasSubEvents chooses the layout. False turns every sub-event's
                                // pictures into image tiles, and true turns each sub-event into
                                // one selectable tile.
                                if (event.isHasSubEvents() == false)
                                {
                                    Event subDiary = gson.fromJson(jsonSubEvent, Event.class);
                                    // Pictures are numbered from 1 to PicCount: a PicCount of 3
                                    // gives 1.jpg, 2.jpg and 3.jpg, and 0 gives no tiles.
                                    for (int j = 1; j <= jsonSubEvent.get("PicCount")
                                        .getAsInt(); j++)
                                    {
                                        // The URL joins the host URL, "Events/", the school id,
                                        // the event id, the sub-event id, and then the picture
                                        // number with ".jpg".
                                        String imagePath = AppPreferences.getHostUrl(EventDetailActivity.this) +
                                            "Events/" + AppPreferences.getSchoolId(
                                            EventDetailActivity.this) +
                                            "/" + event.getEventId() + "/" + jsonSubEvent.get(
                                            "SubEventId")
                                            .getAsString() + "/" + j + ".jpg";
                                        imageUrls.add(imagePath);
                                        // Each image tile is a fresh copy of the sub-event with
                                        // the parent's event id, an empty title and its own image
                                        // path.
                                        Event gsubDiary = gson.fromJson(jsonSubEvent, Event.class);
                                        gsubDiary.setEventId(event.getEventId());
                                        gsubDiary.setTitle("");
                                        gsubDiary.setMainImagePath(imagePath);
                                        gsubDiary.setEnabled(true);
                                        galleryItems.add(gsubDiary);
                                    }
                                    // With several sub-events, the last one's id and participants
                                    // win, and that id is what later uploads and deletes send.
                                    event.setSubEventId(subDiary.getSubEventId());
                                    participants = jsonSubEvent.get("Participants").getAsJsonArray();

                                    // One add-image tile is appended after each sub-event's
                                    // pictures when the user qualifies.
                                    addPlaceholderItem();
                                }
                                else
                                {
                                    Event subDiary = gson.fromJson(jsonSubEvent, Event.class);
                                    event.setSubEventId(subDiary.getSubEventId());
                                    subDiary.setEnabled(true);
                                    subDiary.setSelected(true);
                                    subDiary.setEventId(event.getEventId());
                                    galleryItems.add(subDiary);

                                }
                            }

                            // participants stays null in the has-sub-events branch, so no
                            // participants load there.
                            loadParticipants(participants);

                            galleryAdapter.clearItems();
                            galleryAdapter.addItems(galleryItems);
                            galleryAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            Toast.makeText(EventDetailActivity.this,
                                           response.body().get("Message").getAsString(),
                                           Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(EventDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed on every onResponse path, whether or not the fetch succeeded.
                    if (loadingDialog != null)
                    {
                        loadingDialog.dismiss(EventDetailActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t)
                {
                    Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding),
                                   Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null)
                    {
                        loadingDialog.dismiss(EventDetailActivity.this);
                    }
                }
            });
    }

    /**
     * Reposts itself, so once bindEventHeader first posts it, it keeps replaying the header
     * animation until onDestroy removes it.
     */
    private Runnable slideshowRunnable = new Runnable()
    {
        public void run()
        {
            mImgMain.startAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.transition_down));
            handler.postDelayed(this, 8000);
        }
    };

    /**
     * Delete (id 2) and edit (id 3) are offered only for user type 1, or for type 3 when isCod is
     * true. onOptionsItemSelected dispatches on these ids.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        if ((eventType == 1 || (eventType == 3 && AppPreferences.isCod(this))))
        {
            menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_delete))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(1, 3, 3, "").setIcon(getResources().getDrawable(R.drawable.ic_edit))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return true;
    }

    @Override
    protected void onDestroy()
    {
        // Removing the callback stops the self-reposting slideshow, which would otherwise keep the
        // handler holding this activity after it is gone.
        handler.removeCallbacks(slideshowRunnable);
        // Dismissing the dialog keeps it from outliving the activity window.
        if (loadingDialog != null)
            loadingDialog.dismiss(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case android.R.id.home:
                // When the screen was opened from the add screen, up reopens the gallery list with
                // "Gallery" as its activity-from extra before finishing. Otherwise it just
                // finishes.
                if (activityFrom != null && activityFrom.equalsIgnoreCase("AddEvent"))
                {
                    Intent galleryIntent = new Intent(EventDetailActivity.this, GalleryActivity.class);
                    galleryIntent.putExtra("extra_activity_from", "Gallery");
                    startActivity(galleryIntent);
                }
                finish();
                break;

            // Edit opens the add screen with the current event under the diary-item extra; its
            // result comes back under INTENT_EDIT.
            case 3:
                Intent intent = new Intent(this, AddEventActivity.class);
                intent.putExtra("mountcarmel.intent.extra.diary_item", event);
                startActivityForResult(intent, INTENT_EDIT);
                break;

            // Deletion asks for confirmation with the event title and checks the network before
            // calling deleteEvent.
            case 2:
                new AlertDialog.Builder(this).setTitle(getString(R.string.delete_event))
                    .setMessage(" Do you want to delete " + event.getTitle() + " ?")
                    .setNegativeButton(getString(R.string.no), null)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                            if (NetworkUtils.isNetworkAvailable(EventDetailActivity.this))
                            {
                                loadingDialog.show();
                                deleteEvent(event.getEventId());
                            }
                            else
                            {
                                Toast.makeText(EventDetailActivity.this, getString(R.string.no_network),
                                               Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).create().show();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Sends the event id, the sub-event id, the file name "N.jpg" built from imageIndex, the
     * database connection and the school code as multipart form fields. The caller has already
     * shown the loading dialog.
     */
    public void deleteImage(Event event, int imageIndex)
    {
        RequestBody eventId = RequestBody.create(MultipartBody.FORM, event.getEventId());
        RequestBody subEvendId = RequestBody.create(MultipartBody.FORM, event.getSubEventId());
        RequestBody fileName = RequestBody.create(MultipartBody.FORM, String.valueOf(imageIndex) + ".jpg");
        RequestBody dbCon = RequestBody.create(MultipartBody.FORM, AppPreferences.getDbConnection(EventDetailActivity.this));
        RequestBody scCode = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));

        ApiClient.getInstance(this)
            .getAlternateService()
            .removeEventImage(eventId, subEvendId, fileName, dbCon,
               scCode).enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                // On success it sets dataChanged and reloads through fetchEventDetails, which then
                // dismisses the dialog; only the failure paths dismiss it here.
                if (response.isSuccessful())
                {

                    dataChanged = true;
                    fetchEventDetails();
                }
                else
                {
                    Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding),
                                   Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null)
                    {
                        loadingDialog.dismiss(EventDetailActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {

                Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding),
                               Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                {
                    loadingDialog.dismiss(EventDetailActivity.this);
                }
            }
        });
    }

    /**
     * Posts the database connection and the event id. On a "Success" status it sets dataChanged,
     * finishes and shows a toast; a successful HTTP reply with any other status closes the dialog
     * without a message.
     */
    public void deleteEvent(String id)
    {
        // Checks the network again even though the menu handler already did, and shows the dialog
        // again.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("EventId", id);
        ApiClient.getInstance(this)
            .getBaseService()
            .deleteEvent(AppUtils.getRequestHeaders(this),
                body)
            .enqueue(new Callback<JsonObject>()
            {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                {
                    if (response.isSuccessful() && response.body() != null)
                    {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                        {

                            dataChanged = true;
                            finish();
                            galleryAdapter.notifyDataSetChanged();
                            Toast.makeText(EventDetailActivity.this, "Gallery deleted successfully.",
                                           Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(EventDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (loadingDialog != null)
                    {
                        loadingDialog.dismiss(EventDetailActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t)
                {
                    Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding),
                                   Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null)
                    {
                        loadingDialog.dismiss(EventDetailActivity.this);
                    }
                }
            });
    }

    /**
     * Only RESULT_OK results are handled. A picker result becomes one multipart upload of every
     * picked file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK)
        {
            if (requestCode == INTENT_GALLERY_SELECT)
            {
                try
                {
                    loadingDialog.show();
                    ArrayList<File> selectedFiles = new ArrayList<>();
                    // The picker returns its selection under the "images" extra as Image objects,
                    // and their path fields become Files.
                    ArrayList<Image> images =
                        intent.getParcelableArrayListExtra(
                            "images");
                    for (int i = 0, l = images.size(); i < l; i++)
                    {
                        selectedFiles.add(new File(images.get(i).path));
                    }
                    ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                    for (int i = 0; i < selectedFiles.size(); i++)
                    {
                        RequestBody requestBody =
                            RequestBody.create(MediaType.parse("multipart/form-data"), selectedFiles.get(i));
                        // Every file goes under the same form name "files[]" with its own file
                        // name, so all of them travel in one request.
                        parts.add(MultipartBody.Part.createFormData(
                            "files[]", selectedFiles.get(i).getName(), requestBody));
                    }
                    pendingUploadCount = selectedFiles.size();
                    // Only the first file's existence is checked before all parts are sent. Any
                    // exception in this block, including get(0) on an empty list, is printed and
                    // swallowed.
                    if (selectedFiles.get(0).exists())
                    {
                        uploadImages(parts);
                    }
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }
            else if (requestCode == INTENT_EDIT)
            {
                intent.hasExtra("mountcarmel.intent.extra.diary_item");
            }
        }
    }

    /**
     * Uploads the parts along with the token, database connection, school id, event id and the
     * sub-event id last set by fetchEventDetails. It sends nothing while pendingUploadCount is
     * zero.
     */
    public void uploadImages(ArrayList<MultipartBody.Part> parts)
    {
        if (pendingUploadCount > 0)
        {
            RequestBody schoolId = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
            RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
            RequestBody dbCon = RequestBody.create(MultipartBody.FORM, AppPreferences.getDbConnection(EventDetailActivity.this));
            RequestBody eventId = RequestBody.create(MultipartBody.FORM, event.getEventId());
            RequestBody subEvenId = RequestBody.create(MultipartBody.FORM, event.getSubEventId());

            ApiClient.getInstance(this)
                .getAlternateService()
                .uploadEventGalleryApp(token, dbCon, schoolId, eventId, subEvenId, parts).enqueue(new Callback<String>()
            {
                @Override
                public void onResponse(Call<String> call, Response<String> response)
                {
                    // As in deleteImage, success reloads through fetchEventDetails, which
                    // dismisses the dialog.
                    if (response.isSuccessful())
                    {

                        dataChanged = true;
                        fetchEventDetails();
                    }
                    else
                    {
                        Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding),
                                       Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null)
                        {
                            loadingDialog.dismiss(EventDetailActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t)
                {
                    Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding),
                                   Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null)
                    {
                        loadingDialog.dismiss(EventDetailActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Matches the up button: when opened from the add screen it reopens the gallery list first,
     * then always finishes without calling the superclass.
     */
    @Override
    public void onBackPressed()
    {
        if (activityFrom != null && activityFrom.equalsIgnoreCase("AddEvent"))
        {
            Intent galleryIntent = new Intent(EventDetailActivity.this, GalleryActivity.class);
            galleryIntent.putExtra("extra_activity_from", "Gallery");
            startActivity(galleryIntent);
        }
        finish();

    }
}
