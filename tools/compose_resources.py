#!/usr/bin/env python3
"""Does by hand what the Compose resources Gradle plugin does for string values (there is no Gradle here).

For each package folder src/main/resources/composeResources/<package>/values/strings.xml it writes
  - values/strings.commonMain.cvr: the file components-resources reads at run time
    ("version:0", then one sorted line per record: "string|<key>|<base64 of the text>");
  - src/main/java/<package as path>/String<N>_commonMain.kt and Plurals0_commonMain.kt: the
    Res.string / Res.plurals accessors, each pointing at its record by byte offset and size, split
    over as many String<N> collectors as the package's ActualResourceCollectors.kt calls.
Run it from the repository root after editing a strings.xml: python3 tools/compose_resources.py
"""
import base64, glob, os, re
import xml.etree.ElementTree as ET

ROOT = "src/main/resources/composeResources"
ESCAPES = re.compile(r"\\u[0-9a-fA-F]{4}|\\n|\\t|\\\\")


def unescape(text):
    """The plugin's handling of Android escapes: \\n, \\t, \\uXXXX and \\\\."""
    def one(m):
        s = m.group(0)
        return {"\\n": "\n", "\\t": "\t", "\\\\": "\\"}.get(s) or chr(int(s[2:], 16))
    return ESCAPES.sub(one, text)


def java_hash(s):
    h = 0
    for ch in s:
        h = (31 * h + ord(ch)) & 0xFFFFFFFF
    return h - (1 << 32) if h >= 1 << 31 else h


def records(xml_path):
    out = []
    for node in ET.parse(xml_path).getroot():
        if node.tag == "string":
            text = unescape("".join(node.itertext()))
            out.append(("string", node.get("name"), base64.b64encode(text.encode()).decode()))
        elif node.tag == "plurals":
            items = ",".join(i.get("quantity").upper() + ":" + base64.b64encode(unescape("".join(i.itertext())).encode()).decode()
                             for i in node if i.tag == "item")
            out.append(("plurals", node.get("name"), items))
    return out


def write_cvr(values_dir, recs):
    lines = sorted("|".join(r) for r in recs)
    placed, offset = {}, len("version:0\n")
    for line in lines:
        kind, key, content = line.split("|")
        size = len(line.encode())
        placed[(kind, key)] = (offset, size, java_hash(content))
        offset += size + 1
    with open(os.path.join(values_dir, "strings.commonMain.cvr"), "w", encoding="utf-8", newline="\n") as f:
        f.write("version:0\n" + "".join(line + "\n" for line in lines))
    return placed


def accessor_file(package, kind, index, entries):
    cls = {"string": "StringResource", "plurals": "PluralStringResource"}[kind]
    name = {"string": "String", "plurals": "Plurals"}[kind]
    imports = ["InternalResourceApi", cls] + (["ResourceContentHash", "ResourceItem"] if entries else [])
    out = [f"package {package}\n"] + [f"import org.jetbrains.compose.resources.{i}" for i in sorted(imports)] + [""]
    if entries:
        out.append(f'private const val MD: String = "composeResources/{package}/"\n')
    for key, (offset, size, digest) in entries:
        out += [f"@delegate:ResourceContentHash({digest})",
                f"internal val Res.{kind}.{key}: {cls} by lazy {{",
                f'      {cls}("{kind}:{key}", "{key}", setOf(',
                f'        ResourceItem(setOf(), "${{MD}}values/strings.commonMain.cvr", {offset}, {size}),',
                "      ))", "    }\n"]
    out += ["@InternalResourceApi",
            f"internal fun _collectCommonMain{name}{index}Resources(map: MutableMap<String, {cls}>) {{"]
    out += [f'  map.put("{key}", Res.{kind}.{key})' for key, _ in entries] or [f"  // This package's values hold no {kind} records."]
    out.append("}\n")
    return "\n".join(out)


for xml_path in sorted(glob.glob(f"{ROOT}/*/values/strings.xml")):
    package = xml_path.split("/")[-3]
    placed = write_cvr(os.path.dirname(xml_path), records(xml_path))
    src = os.path.join("src/main/java", *package.split("."))
    with open(os.path.join(src, "ActualResourceCollectors.kt"), encoding="utf-8") as f:
        collectors = f.read()
    for kind, name in (("string", "String"), ("plurals", "Plurals")):
        count = len(set(re.findall(rf"_collectCommonMain{name}(\d+)Resources", collectors)))
        keys = sorted((key, v) for (k, key), v in placed.items() if k == kind)
        per_file = -(-len(keys) // count) if count else 0
        for i in range(count):
            with open(os.path.join(src, f"{name}{i}_commonMain.kt"), "w", encoding="utf-8", newline="\n") as f:
                f.write(accessor_file(package, kind, i, keys[i * per_file:(i + 1) * per_file]))
