package com.cymetec.ui;

import static org.junit.Assert.assertNotNull;

import com.cymetec.AppRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import standin.SchoolServiceStandIn;

/** The stand-in serving a copy of stubs/data that a test may change, for the homework area's tests. */
final class WorkService {

    final File dir;
    final SchoolServiceStandIn service;

    WorkService(File dir) throws IOException {
        this.dir = dir;
        service = AppRunner.serveSampleData(dir);
    }

    /** The bodies the service received for the endpoint, in order. */
    List<String> received(String endpoint) {
        // Each line is "endpoint body"; the space keeps an endpoint from matching longer names it
        // prefixes.
        return service.received.stream().filter(line -> line.startsWith(endpoint + " "))
                .map(line -> line.substring(endpoint.length() + 1)).collect(Collectors.toList());
    }

    /** The last body received for the endpoint. */
    String last(String endpoint) {
        List<String> bodies = received(endpoint);
        // Fails with the endpoint named rather than with an IndexOutOfBoundsException when nothing
        // was received.
        assertNotNull(endpoint + " not received", bodies.isEmpty() ? null : bodies.get(bodies.size() - 1));
        return bodies.get(bodies.size() - 1);
    }

    void reply(String endpoint, String json) throws IOException {
        // The service rereads this file on each request.
        Files.write(new File(dir, endpoint + ".json").toPath(), json.getBytes());
    }

    void stop() {
        service.stop();
    }
}
