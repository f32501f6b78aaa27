/*
 * Empty package-private class with no fields or methods.
 */
package com.milavan.knight.client.opencv.stabilizer;

class StabilizerAlgo {
}
