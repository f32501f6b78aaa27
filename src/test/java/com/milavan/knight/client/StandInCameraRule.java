package com.milavan.knight.client;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.file.Files;

import stubs.camera.StandInCamera;
import stubs.host.Host;

/** Test helper: the stand-in camera on 127.0.0.1 for each test, with the app's fixed camera addresses pointed at this machine. */
public class StandInCameraRule extends ExternalResource {

    private StandInCamera camera;

    @Override
    protected void before() throws IOException {
        camera = new StandInCamera(Files.createTempDirectory("camera").toFile());
        camera.start();
        Host.useThisMachine(null);
    }

    @Override
    protected void after() {
        camera.stop();
    }

    public StandInCamera get() {
        return camera;
    }
}
