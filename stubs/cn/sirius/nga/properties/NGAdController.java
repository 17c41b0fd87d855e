// Stand-in for the ad SDK's controller type: what onReadyAd hands over.
package cn.sirius.nga.properties;

public interface NGAdController {
}
