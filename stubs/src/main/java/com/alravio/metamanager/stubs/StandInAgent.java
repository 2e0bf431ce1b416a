// Stand-in agent: makes this JVM's own operating-system bean implement the IBM interface, so the
// cast to it succeeds and returns the machine's real readings.
package com.alravio.metamanager.stubs;

import com.ibm.lang.management.OperatingSystemMXBean;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.Set;

public class StandInAgent {

	public static void premain(String args, Instrumentation instrumentation) {
		Module management = ModuleLayer.boot().findModule("jdk.management").get();
		instrumentation.redefineModule(management, Set.of(OperatingSystemMXBean.class.getModule()), Map.of(), Map.of(), Set.of(), Map.of());
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(Module module, ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				return "com/sun/management/internal/OperatingSystemImpl".equals(name) ? addInterface(bytes) : null;
			}
		});
	}

	// Appends a Utf8 and a Class constant for the interface and adds that class to the interfaces table.
	static byte[] addInterface(byte[] bytes) {
		ByteBuffer in = ByteBuffer.wrap(bytes);
		in.position(8);
		int count = in.getShort() & 0xFFFF;
		for (int i = 1; i < count; i++) {
			int tag = in.get();
			int size = switch (tag) {
				case 1 -> in.getShort() & 0xFFFF;
				case 5, 6 -> {
					i++; // a Long or Double takes two slots
					yield 8;
				}
				case 7, 8, 16, 19, 20 -> 2;
				case 15 -> 3;
				default -> 4;
			};
			in.position(in.position() + size);
		}
		int poolEnd = in.position();
		int interfaces = in.getShort(poolEnd + 6) & 0xFFFF;
		int tableEnd = poolEnd + 8 + 2 * interfaces;
		byte[] name = OperatingSystemMXBean.class.getName().replace('.', '/').getBytes(StandardCharsets.UTF_8);
		ByteBuffer out = ByteBuffer.allocate(bytes.length + name.length + 8);
		out.put(bytes, 0, 8).putShort((short) (count + 2)).put(bytes, 10, poolEnd - 10);
		out.put((byte) 1).putShort((short) name.length).put(name).put((byte) 7).putShort((short) count);
		out.put(bytes, poolEnd, 6).putShort((short) (interfaces + 1)).put(bytes, poolEnd + 8, tableEnd - poolEnd - 8);
		out.putShort((short) (count + 1)).put(bytes, tableEnd, bytes.length - tableEnd);
		return out.array();
	}
}
