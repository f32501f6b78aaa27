package com.milavan.knight.client.gles;

import lombok.Getter;
import lombok.Setter;

/**
 * The size of the surface drawn to and the projection that maps the scene onto it.
 */
@Getter
@Setter
public class ViewportScreen {
    private int viewportWidth;
    private int viewportHeight;
    private ProjectionMatrix projectionMatrix;
}
