/*
 * Bridges callers to one shared measurement object. getInstance lazily builds a single connector
 * around the object returned by Z0_2.t, and every other method forwards to the appMeasurement
 * field. Events, user properties and conditional properties are forwarded only when the checks in
 * the internal b_2 class accept them; otherwise the void methods return without doing anything.
 * registerListener keeps at most one handler per origin in the registrations map.
 */
package analytics;

import U4.d_2;

import Z3.e_2;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.Z0_2;
import com.google.firebase.analytics.connector.internal.f_2;

import g3.n_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
   /**
    * Volatile so that the unsynchronized first check in getInstance sees a fully built connector
    * published by another thread.
    */
   private static volatile AnalyticsConnector instance;
   final w3.a_2 appMeasurement;
   /**
    * Maps an origin string to its handler object; being a ConcurrentHashMap, it can be read and
    * written from several threads without extra locking.
    */
   final Map registrations;

   AnalyticsConnectorImpl(w3.a_2 measurement) {
      n_2.i(measurement);
      this.appMeasurement = measurement;
      this.registrations = new ConcurrentHashMap();
   }

   public static AnalyticsConnector getInstance(e_2 app, Context context, d_2 subscriber) {
      n_2.i(app);
      n_2.i(context);
      n_2.i(subscriber);
      n_2.i(context.getApplicationContext());
      // Double-checked locking: the outer check skips the lock once a connector exists, and the
      // inner check stops two racing threads from each building one. After the first build, later
      // calls return that same instance whatever app, context or subscriber they pass.
      if(instance == null) {
         synchronized(AnalyticsConnectorImpl.class) {
            if(instance == null) {
               Bundle params = new Bundle(1);
               if(app.t()) {
                  subscriber.a(Z3.b_2.class, Runnable::run, event -> {
                     throw null;
                  });
                  params.putBoolean("dataCollectionDefaultEnabled", app.s());
               }

               instance = new AnalyticsConnectorImpl(Z0_2.t(context, null, null, null, params).q());
            }
         }
      }

      return instance;
   }

   private final boolean isRegistered(String origin) {
      boolean registered;
      // An empty origin is never registered; otherwise the key must map to a non-null handler.
      if(!origin.isEmpty() && this.registrations.containsKey(origin) && this.registrations.get(origin) != null) {
         registered = true;
      } else {
         registered = false;
      }

      return registered;
   }

   @Override
   public Map getUserProperties(boolean includeInternal) {
      return this.appMeasurement.m(null, null, includeInternal);
   }

   @Override
   public void setConditionalUserProperty(ConditionalUserProperty property) {
      if(com.google.firebase.analytics.connector.internal.b_2.f(property)) {
         this.appMeasurement.r(com.google.firebase.analytics.connector.internal.b_2.a(property));
      }

   }

   @Override
   public void logEvent(String origin, String name, Bundle params) {
      // A null params is replaced by an empty Bundle, so the checks and the forwarded call never
      // receive null.
      if(params == null) {
         params = new Bundle();
      }

      // All three checks must pass before b_2.d runs on the values and the event is forwarded to
      // appMeasurement.n.
      if(com.google.firebase.analytics.connector.internal.b_2.i(origin) && com.google.firebase.analytics.connector.internal.b_2.g(name, params) && com.google.firebase.analytics.connector.internal.b_2.e(origin, name, params)) {
         com.google.firebase.analytics.connector.internal.b_2.d(origin, name, params);
         this.appMeasurement.n(origin, name, params);
      }

   }

   @Override
   public void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams) {
      // A null clearEventName skips the name and params check, so the clear is forwarded with no
      // event.
      if(clearEventName == null || com.google.firebase.analytics.connector.internal.b_2.g(clearEventName, clearEventParams)) {
         this.appMeasurement.b(userPropertyName, clearEventName, clearEventParams);
      }

   }

   @Override
   public int getMaxUserProperties(String origin) {
      return this.appMeasurement.l(origin);
   }

   @Override
   public List getConditionalUserProperties(String origin, String propertyNamePrefix) {
      // Each Bundle is converted in iterator order; when nothing is returned, the result is an
      // empty list rather than null.
      ArrayList properties = new ArrayList();
      Iterator iterator = this.appMeasurement.g(origin, propertyNamePrefix).iterator();

      while(iterator.hasNext()) {
         Bundle bundle = (Bundle)iterator.next();
         ConditionalUserProperty property = com.google.firebase.analytics.connector.internal.b_2.b(bundle);
         properties.add(property);
      }

      return properties;
   }

   @Override
   public void setUserProperty(String origin, String name, Object value) {
      if(com.google.firebase.analytics.connector.internal.b_2.i(origin) && com.google.firebase.analytics.connector.internal.b_2.j(origin, name)) {
         this.appMeasurement.u(origin, name, value);
      }

   }

   @Override
   public ListenerRegistration registerListener(String origin, final AnalyticsListener listener) {
      n_2.i(listener);
      // Returns null when the origin fails the check, already has a handler, or matches neither
      // literal. The first success stores the handler, so a second call with the same origin
      // returns null.
      if(com.google.firebase.analytics.connector.internal.b_2.i(origin) && !this.isRegistered(origin)) {
         w3.a_2 measurement = this.appMeasurement;
         Object handler;
         if("fiam".equals(origin)) {
            handler = new com.google.firebase.analytics.connector.internal.d_2(measurement, listener);
         } else if("clx".equals(origin)) {
            handler = new f_2(measurement, listener);
         } else {
            handler = null;
         }

         if(handler != null) {
            this.registrations.put(origin, handler);
            return new ListenerRegistration() {};
         }
      }

      return null;
   }
}
