package com.cymetec.api;

import d.b.k;
import d.b.o;

public interface MasterApi {

    @k(a = "API-KEY:YOUR_API_KEY")

    @o(a = "Login1")
    d.b_2<com.google.a.o> login(@d.b.a_2 com.google.a.o parser);


   @k(a = "API-KEY:YOUR_API_KEY")

    @o(a = "InitialLogin")
    d.b_2<com.google.a.o> initialLogin(@d.b.a_2 com.google.a.o parser);


    @k(a = "API-KEY:YOUR_API_KEY")

    @o(a = "SubmitRegisteredEnquiry")
    d.b_2<com.google.a.o> submitRegisteredEnquiry(@d.b.a_2 com.google.a.o parser);
}
