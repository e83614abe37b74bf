/*
 * Walks every nested class of R by reflection. For each int field whose id resolves in the
 * packaged resources, it checks that the resource's entry and type names match the field's name
 * and its class's simple name.
 */
package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.res.Resources;

/** R.java is the project's own: every packaged resource must sit under the id that R.java gives its name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RResourcesTest {

	@Test
	public void packagedResourcesMatchRJavaIds() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		List<String> wrong = new ArrayList<String>();
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			// styleable is skipped because its int fields are indexes into attribute arrays, not
			// resource ids.
			if (type.getSimpleName().equals("styleable")) continue;
			for (Field f : type.getFields()) {
				if (f.getType() != int.class) continue;
				int id = f.getInt(null);
				String name;
				try {
					name = res.getResourceEntryName(id);
				} catch (Resources.NotFoundException e) {
					// An id missing from the packaged table is skipped rather than counted as
					// wrong.
					continue;
				}
				found++;
				// Dots become underscores, so an entry named a.b matches the field a_b.
				if (!name.replace('.', '_').equals(f.getName())
						|| !res.getResourceTypeName(id).equals(type.getSimpleName())) {
					wrong.add(type.getSimpleName() + "." + f.getName() + " -> " + res.getResourceName(id));
				}
			}
		}
		// This guard stops the test from passing when every lookup failed and wrong stayed empty.
		assertTrue("no resource of R.java is packaged", found > 0);
		assertEquals("resources under another name than R.java gives", new ArrayList<String>(), wrong);
	}
}
