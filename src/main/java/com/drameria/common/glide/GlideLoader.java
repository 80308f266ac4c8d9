/*
 * Glide module that, in registerComponents, gives the registry a loader factory that turns
 * ImageSource models into InputStreams and an OkHttp URL loader factory backed by a newly built
 * HttpClient.
 */
package com.drameria.common.glide;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import glidemodule.GlideModuleBase;

import http.HttpClient;

import java.io.InputStream;

import loader.ImageSource;
import loader.ImageSourceLoader;

public final class GlideLoader extends GlideModuleBase {

  /**
   * 注册自定义模型的加载器，并使用 OkHttp 加载 InputStream
   */
  @Override
  public final void registerComponents(Context context, c_2 glide, g_2 registry) {
    registry.c(ImageSource.class, InputStream.class, new ImageSourceLoader.Factory());
    HttpClient client = new HttpClient();
    // The config's apply() runs before the client is handed to the factory, so the factory
    // receives the configured client.
    client.config.apply();
    registry.g(InputStream.class, new OkHttpUrlLoader.Factory(client));
  }
}
