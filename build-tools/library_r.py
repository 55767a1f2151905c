"""Writes one R class per AAR package, holding the symbols of that AAR's R.txt with the app's merged values."""
import os, re, sys

target = sys.argv[1]
merged = {}
for line in open(os.path.join(target, "R.txt")):
    parts = line.split(" ", 3)
    if len(parts) == 4:
        merged[(parts[1], parts[2])] = (parts[0], parts[3].strip())

out_root = os.path.join(target, "generated-sources", "r")
seen = {"com.dallatro.app"}
base = os.path.join(target, "aar-unpacked")
for name in sorted(os.listdir(base)):
    rtxt = os.path.join(base, name, "R.txt")
    manifest = os.path.join(base, name, "AndroidManifest.xml")
    if not os.path.exists(rtxt) or not os.path.exists(manifest):
        continue
    m = re.search(r'package="([^"]+)"', open(manifest).read())
    if not m or m.group(1) in seen:
        continue
    pkg = m.group(1)
    seen.add(pkg)
    types = {}
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) < 3 or (parts[1], parts[2]) not in merged:
            continue
        types.setdefault(parts[1], []).append(parts[2])
    lines = ["package %s;" % pkg, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("  public static final class %s {" % rtype)
        for sym in types[rtype]:
            jtype, value = merged[(rtype, sym)]
            lines.append("    public static final %s %s = %s;" % (jtype, sym, value))
        lines.append("  }")
    lines.append("}")
    d = os.path.join(out_root, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")
