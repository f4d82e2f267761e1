/*
 * Abstract base for fragment components, bundling the classify, camera, permission, flash, article
 * and fragment host interfaces with two library ones; it declares no members.
 */
package app.component;

import article.ArticleListener;
import article.ArticleSource;

import classify.CameraHost;
import classify.ClassifyHost;
import classify.ClassifyRouter;
import classify.FlashHost;
import classify.PermissionHost;

import fragment.FragmentHost;

public abstract class FragmentComponentBase implements
    ClassifyHost,
    ClassifyRouter,
    CameraHost,
    PermissionHost,
    FlashHost,
    ArticleSource,
    ArticleListener,
    FragmentHost,
    j9.a_2.b_2,
    m9.a_2 {
}
