/*
 * Lists a class's subjects, or its terms when the type argument is "Term", in a two-column grid
 * and opens a performance screen for the tapped one. onCreateView reads the arguments, builds the
 * adapter and, if the network is up, shows the loading dialog and calls one of two fetch methods
 * chosen by the caller tag in activityFrom. Each fetch posts a JSON body through Retrofit, and its
 * callback either turns the "Subjects" array into SubjectTest items for the adapter or shows the
 * no-record layout, then dismisses the dialog. The context kept between onAttach and onDetach also
 * serves as the attached flag that the callbacks check before touching the UI.
 */
package com.cymetec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.fragment.BaseFragment;
import base.network.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.SyllabusCoveredAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.SubjectTest;
import com.cymetec.ui.PerformanceTabActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class ClassTestFragment extends BaseFragment
{
	/**
	 * Built once in onCreateView; it is attached to the RecyclerView only after a response brings
	 * at least one subject.
	 */
	private SyllabusCoveredAdapter adapter;
	@BindView(R.id.recyclerPreviousWork)
	RecyclerView mRecyclerView;

	@BindView(R.id.relative_no_record)
	RelativeLayout mLayoutNoRecord;

	@BindView(R.id.headerbar)
	LinearLayout mLayout;

	@BindView(R.id.empty_text)
	TextView mTxtEmpty;
	@BindView (R.id.image_no_record)
	ImageView mImgHW;

	private LoadingDialog progressDialog;
	private String className;
	private Context context;
	private String activityFrom;
	/**
	 * Zero when no arguments are given. For any caller other than TestAdmin, teacherPerformance or
	 * ParentPerformance, it is replaced by the class id stored in preferences before the request
	 * is built.
	 */
	int classId;
	int studentId;
	/**
	 * Starts as an empty string so the "Term" comparisons in the fetch methods can run even when
	 * no arguments were passed.
	 */
	private String type= "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					  Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.fragment_list,container,false);
		ButterKnife.bind(this,v);
		// Uses the context saved in onAttach(Context), so the fragment must already be attached when the
		// view is built.
		progressDialog=new LoadingDialog(context,"please wait...");
		// Without arguments activityFrom stays null, and the equalsIgnoreCase calls below then
		// treat it as no match.
		if(getArguments()!=null)
		{
			activityFrom = getArguments().getString( "extra_activity_from" );
			classId = getArguments().getInt( "mountcarmel.intent.extra.CLASS_ID" );
			studentId = getArguments().getInt( "mountcarmel.intent.extra.STUDENT_ID" );
			className = getArguments().getString( "mountcarmel.intent.extra.CLASS_NAME" );
			type = getArguments().getString( "mountcarmel.intent.extra.TYPE" );
		}

		mRecyclerView.setHasFixedSize(true);
		// Two columns, scrolling vertically, not reversed.
		final GridLayoutManager mGrid= new GridLayoutManager(getActivity(),2,RecyclerView.VERTICAL,false);
		mRecyclerView.setLayoutManager(mGrid);
		// newDrawable().mutate() gives this view its own drawable state, so the color filter below
		// does not tint other views that use the same resource.
		Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.performance).getConstantState().newDrawable().mutate();
		drawable.setColorFilter( new PorterDuffColorFilter(Color.parseColor("#FC4C02"), PorterDuff.Mode.MULTIPLY));
		mImgHW.setBackground(drawable);
		mTxtEmpty.setText("Performance not found.");
		// The click passes the class and student ids on as strings, while the subject id goes
		// through as returned by getSubjectId(). The class name, caller tag and type are forwarded
		// unchanged.
		adapter=new SyllabusCoveredAdapter(new SyllabusCoveredAdapter.SyllabusClickListener() {
			@Override
			public void onItemClick(View view, SubjectTest test, int position) {

				Intent intent= new Intent(getActivity(), PerformanceTabActivity.class);
				intent.putExtra("mountcarmel.intent.extra.SUBJECT",test.getSubjectName());
				intent.putExtra("mountcarmel.intent.extra.CLASS_NAME",className);
				intent.putExtra("mountcarmel.intent.extra.CLASS_ID",String.valueOf(classId));
				intent.putExtra("mountcarmel.intent.extra.SUBID",test.getSubjectId());
				intent.putExtra("extra_activity_from",activityFrom);
				intent.putExtra("mountcarmel.intent.extra.STUDENT_ID",String.valueOf(studentId));
				intent.putExtra( "mountcarmel.intent.extra.TYPE" ,type);
				 ClassTestFragment.this.startActivity(intent);
			}

		});

		//check network availability and make api request
		if ("TestAdmin".equalsIgnoreCase( activityFrom ) || "teacherPerformance".equalsIgnoreCase( activityFrom ))
		{
			// Matching is case-insensitive, so "TestAdmin" and "teacherPerformance" in any casing
			// take the role-based fetch. Every other caller, including a null one, takes the
			// student fetch.
			if(NetworkUtils.isNetworkAvailable(getActivity()))
			{
				progressDialog.show();
				fetchTestsByRole();
			}
			else
				Toast.makeText(getActivity(), getString(R.string.no_network),Toast.LENGTH_SHORT).show();
		}
		else
		{
			if(NetworkUtils.isNetworkAvailable(context))
			{
				progressDialog.show();
				// For ParentPerformance the class id from the arguments is kept. Otherwise the
				// stored id must parse as an int, or Integer.parseInt throws NumberFormatException
				// here.
				if (!"ParentPerformance".equalsIgnoreCase( activityFrom ))
					classId = Integer.parseInt( AppPreferences.getClassId( context ) );
				fetchTestsByStudent();
			}
			else
			Toast.makeText(getActivity(), getString(R.string.no_network),Toast.LENGTH_SHORT).show();
		}
		return v;
	}

	@Override
	public void onAttach(Context context) {
		// Keeps the attaching context for preference and API calls; it is cleared in onDetach() so a
		// detached fragment does not hold it.
		super.onAttach(context);
		this.context=context;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the Retrofit callbacks, which check context for null, skip their UI work once
		// the fragment has left its activity.
		context=null;
	}

	/**
	 * Sends DbCon and ClassId plus a StudentId, which is the logged-in student's id from
	 * preferences, or the studentId argument when called from ParentPerformance. A type of "Term"
	 * in any casing requests the student's terms; any other value requests the student's subjects.
	 */
	private void fetchTestsByStudent()
	{
		JsonObject requestBody = new JsonObject();
		requestBody.addProperty( "DbCon", AppPreferences.getDbCon( context ) );
		requestBody.addProperty( "ClassId",classId);
		if(!"ParentPerformance".equalsIgnoreCase( activityFrom ))
			requestBody.addProperty( "StudentId" , AppPreferences.getStudentId(getActivity()));
		else
			requestBody.addProperty( "StudentId" , studentId);
		
		Call<JsonObject> call = type.equalsIgnoreCase( "Term" )?ApiClient.getInstance(context).getBaseService().getClassStudentTerms
			(AppUtils.getRequestHeaders( getActivity() ),requestBody):ApiClient.getInstance(context).getBaseService().getClassStudentSubjects( AppUtils.getRequestHeaders( getActivity() ), requestBody);

			call.enqueue(new Callback<JsonObject>()
			{
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response ) {
					if (context == null)
						return;
					if(response.isSuccessful() && response.body()!=null)
					{
						// Only a Status of "Success" (any casing) updates the list; any other
						// status shows the server's Message text in a toast.
						if(response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
						{
							// A JSON null Subjects leaves the list and the no-record layout as
							// they were.
							if(!response.body().get("Subjects").isJsonNull())
							{
								assert response.body()!=null;
								JsonArray jsonArray= response.body().getAsJsonArray("Subjects");
								// BooleanTypeAdapter is registered for primitive boolean, so it
								// handles every such field while each object is mapped to
								// SubjectTest.
								Gson gson=new GsonBuilder().serializeNulls()
										.registerTypeAdapter(boolean.class,new BooleanTypeAdapter())
										.create();
								ArrayList<SubjectTest> testList=new ArrayList<>();
								int length= jsonArray.size();
								// An empty array shows the no-record layout; for example, three
								// subjects give three grid cells and hide it.
								if(length>0)
								{
									for(int a=0;a<length;a++)
									{	
										SubjectTest slot= gson.fromJson(jsonArray.get(a).getAsJsonObject(),SubjectTest.class);
										testList.add(slot);
									}
									//set adapter to recycler
									mRecyclerView.setAdapter(adapter);
									adapter.addItems(testList);
									adapter.notifyDataSetChanged();
									mLayoutNoRecord.setVisibility(View.GONE);
								}
								else
									mLayoutNoRecord.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							Toast.makeText(getActivity(),response.body().get("Message").getAsString(),Toast.LENGTH_SHORT).show();
						}

					}
					else
					{
						// An HTTP error or an empty body shows the response's status message
						// instead.
						Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
					}
					// Runs after every handled outcome, success or not, so the dialog shown before
					// the request is closed.
					if(progressDialog!=null)
						progressDialog.dismissDialog(getActivity());
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					// The detached check comes first because getString needs an attached fragment.
					if (context == null)
						return;
					Toast.makeText(getActivity(),getString(R.string.not_responding),Toast.LENGTH_SHORT).show();
					if(progressDialog!=null)
						progressDialog.dismissDialog(getActivity());
				}
			});

		}

	//get subject from api for teacher and test admin
	private void fetchTestsByRole()
	{
		// The default call is built before the role checks: the terms endpoint for type "Term",
		// otherwise the class subjects. User type 2 swaps it for the student subjects call
		// whatever the type. User type 3, unless called from ParentPerformance, swaps it for the
		// teacher's terms or subjects. For example, user type 3 with type "Term" sends DbCon,
		// ClassId and TeacherId to getTeacherClassTerms.
		JsonObject requestBody = new JsonObject();
		requestBody.addProperty( "DbCon", AppPreferences.getDbCon( context ) );
		requestBody.addProperty( "ClassId",classId);
		Call<JsonObject> call = type.equalsIgnoreCase( "Term" )?ApiClient.getInstance(context).getBaseService().getClassStudentTerms
				(AppUtils.getRequestHeaders( getActivity() ),requestBody):ApiClient.getInstance(context).getBaseService().getClassSubjects( AppUtils.getRequestHeaders( getActivity() ), requestBody);
		if(AppPreferences.getUserTypeId(getActivity())==2) {
			requestBody.addProperty( "StudentId" , AppPreferences.getStudentId(getActivity()));
			call = ApiClient.getInstance(context).getBaseService().getClassStudentSubjects( AppUtils.getRequestHeaders(getActivity()), requestBody);
		}
		else if(AppPreferences.getUserTypeId(getActivity())==3 && !"ParentPerformance".equalsIgnoreCase( activityFrom )) {
			requestBody.addProperty( "TeacherId" , AppPreferences.getId(getActivity()));
			call = type.equalsIgnoreCase( "Term" )?ApiClient.getInstance( context ).getBaseService().getTeacherClassTerms( AppUtils.getRequestHeaders( getActivity() ), requestBody ):ApiClient.getInstance( context ).getBaseService().getTeacherClassSubjects( AppUtils.getRequestHeaders( getActivity() ), requestBody );
		}
		call.enqueue(new Callback<JsonObject>()
		{
			@Override
			public void onResponse( Call<JsonObject> call, Response<JsonObject> response ) {
				// Response handling matches fetchTestsByStudent: the list on success, the server
				// message on other statuses, the HTTP message on errors, and the dialog dismissed
				// at the end.
				if (context == null)
					return;
				if(response.isSuccessful() && response.body()!=null)
				{
					if(response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
					{
						if(!response.body().get("Subjects").isJsonNull())
						{
							assert response.body()!=null;
							JsonArray jsonArray= response.body().getAsJsonArray("Subjects");
							Gson gson=new GsonBuilder().serializeNulls()
									.registerTypeAdapter(boolean.class,new BooleanTypeAdapter())
									.create();
							ArrayList<SubjectTest> testList=new ArrayList<>();
							int length= jsonArray.size();
							if(length>0)
							{
								for(int a=0;a<length;a++)
								{
									SubjectTest slot= gson.fromJson(jsonArray.get(a).getAsJsonObject(),SubjectTest.class);
									testList.add(slot);
								}
								//set adapter to recycler
								mRecyclerView.setAdapter(adapter);
								adapter.addItems(testList);
								adapter.notifyDataSetChanged();
								mLayoutNoRecord.setVisibility(View.GONE);
							}
							else
								mLayoutNoRecord.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						Toast.makeText(getActivity(),response.body().get("Message").getAsString(),Toast.LENGTH_SHORT).show();
					}

				}
				else
				{
					Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
				}
				if(progressDialog!=null)
					progressDialog.dismissDialog(getActivity());
			}

			@Override
			public void onFailure( Call<JsonObject> call, Throwable t ) {
				if (context == null)
					return;
				Toast.makeText(getActivity(),getString(R.string.not_responding),Toast.LENGTH_SHORT).show();
				if(progressDialog!=null)
					progressDialog.dismissDialog(getActivity());
			}
		});

	}
	
	@Override
	public void onDestroyView() {
		// onDestroyView runs before onDetach, so context is still set here and a dialog left open
		// by a pending request is closed with the view.
		if (progressDialog != null)
			progressDialog.dismissDialog( context );
		super.onDestroyView();
	}

}
