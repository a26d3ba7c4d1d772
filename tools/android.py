#!/usr/bin/env python3
"""Android build step for a plain Maven build (run by exec-maven-plugin in generate-sources).
1. For every AAR in pom.xml's LOCK block: unzip its classes.jar (+ libs/*.jar) into
   target/classes (compile scope) or target/test-classes (test scope) -> on Maven's classpaths.
2. Copy every AAR's res/ (dropping framework attributes that Android 10's framework-res lacks),
   run Debian's aapt v1 once: R.java for the app package, --extra-packages for every library
   that has resources plus any extra app packages, and the compiled resources apk (-F)
   for Robolectric's binary resources mode.
3. Write com/android/tools/test_config.properties for Robolectric.
4. Lay out target/main-sources: src/main/java and stubs/ less the files named in
   tools/not-compiling.txt (symlinks), the one source root both compilers read.
5. Give each resource of src/main/res whose name stands in a decompiled id table
   (src/main/resource-ids/**/R$<type>.java) that table's id, through a generated public.xml.
usage: android.py <localRepo> <appPackage> [extraPackage:extraPackage...]
"""
import io, os, re, shutil, subprocess, sys, zipfile

REPO, PKG = sys.argv[1], sys.argv[2]
EXTRA = [p for p in (sys.argv[3] if len(sys.argv) > 3 else '').split(':') if p]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
T = 'target'
# API 29+ framework attributes used by AndroidX/Material res that Android 10's framework-res.apk lacks
DROP_ATTRS = ['lStar'] + os.environ.get('AAPT_DROP_ATTRS', '').split()

def lock():
    txt = re.search(r'<!-- BEGIN LOCK.*?<!-- END LOCK', open('pom.xml').read(), re.S).group(0)
    for d in re.findall(r'<dependency>(.*?)</dependency>', txt):
        f = lambda k: (re.search(f'<{k}>(.*?)</{k}>', d) or [None, None])[1]
        if f('type') == 'aar':
            g, a, v = f('groupId'), f('artifactId'), f('version')
            yield g, a, v, f('scope') or 'compile', os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.aar')

def unzip_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as j:
        for n in j.namelist():
            if not n.endswith('/') and n != 'META-INF/MANIFEST.MF': j.extract(n, dest)

def newer_than_q(name):  # res/values-v31/x.xml: only read on API 30+ and full of API 31+ framework refs
    m = re.search(r'-v(\d+)(?:-|/)', name.split('/')[1] + '/')
    return bool(m) and int(m.group(1)) > 29

def fix_res(res_dirs):
    """Rewrite aapt2-only syntax found in AAR res into what aapt v1 accepts."""
    files = [os.path.join(dp, f) for d in res_dirs for dp, _, fs in os.walk(d) for f in fs if f.endswith('.xml')]
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    macros = {}                                   # <macro name="m">value</macro> (aapt2 only): inline them
    for t in texts.values():
        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S): macros[m.group(1)] = m.group(2).strip()
    drop = '|'.join(map(re.escape, DROP_ATTRS))
    for f, t in texts.items():
        t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
        for _ in range(5): t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        t = re.sub(r'<dimen name="([^"]+)">([\d.]+%p?)</dimen>',                            # 30% dimen (aapt2 only)
                   r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', t)         # <id/> (aapt2 only)
        t = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',                             # format= on android:
                   lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), t)               # attrs = redefinition
        if drop:                                  # framework attrs unknown to Android 10's framework-res.apk
            t = re.sub(rf'\s+android:(?:{drop})="[^"]*"', '', t)
            t = re.sub(rf'\s*<attr name="android:(?:{drop})"\s*/>', '', t)
            t = re.sub(rf'\s*<item name="android:(?:{drop})"[^>]*>[^<]*</item>', '', t)
        if t != texts[f]: open(f, 'w', encoding='utf-8').write(t)

def write_r(gen, pkg, lib, app):
    """R.java for pkg with the symbols of its R.txt (lib) and the final ids of the app's R.txt (like AGP)."""
    ids = {(t, n): v for t, n, v in re.findall(r'^int (\w+) (\w+) (\S+)$', app, re.M) if t != 'styleable'}
    rows = re.findall(r'^(int(?:\[\])?) (\w+) (\w+) (.*)$', lib, re.M)
    arrays = {n: v for k, t, n, v in rows if k == 'int[]'}
    idx = {n: int(v) for k, t, n, v in rows if k == 'int' and t == 'styleable'}
    out = {}
    for k, t, n, v in rows:
        if t != 'styleable' and (t, n) not in out:
            out.setdefault(t, {})[n] = f'public static int {n}={ids.get((t, n), "0")};'
    for s_name in sorted(arrays, key=len):                        # longest styleable prefix owns a field
        lib_ids = re.findall(r'0x[0-9a-fA-F]+', arrays[s_name])
        fields = [f for f in idx if f.startswith(s_name + '_') and not any(
                  f.startswith(o + '_') and len(o) > len(s_name) for o in arrays)]
        ent = []
        for f in fields:
            a = f[len(s_name) + 1:]
            fid = lib_ids[idx[f]] if a.startswith('android_') and idx[f] < len(lib_ids) else ids.get(('attr', a), '0')
            ent.append((int(fid, 16), f))
        ent.sort()
        st = out.setdefault('styleable', {})
        st[s_name] = 'public static int[] ' + s_name + '={' + ','.join(hex(i) for i, _ in ent) + '};'
        for i, (_, f) in enumerate(ent): st[f] = f'public static int {f}={i};'
    d = os.path.join(gen, *pkg.split('.')); os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'package {pkg};\npublic final class R {{\n')
        for t in sorted(out):
            f.write(f'public static final class {t} {{\n' + '\n'.join(out[t].values()) + '\n}\n')
        f.write('}\n')

def sources():
    skip = {l.split('#')[0].strip() for l in open('tools/not-compiling.txt')} - {''}
    out = os.path.join(T, 'main-sources'); shutil.rmtree(out, ignore_errors=True)
    for root in ('src/main/java', 'stubs'):
        for dp, _, fs in os.walk(root):
            for f in fs:
                rel = os.path.relpath(os.path.join(dp, f), root)
                if os.path.join(root, rel) in skip or not f.endswith(('.kt', '.java')): continue
                dest = os.path.join(out, rel); os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(os.path.abspath(os.path.join(dp, f)), dest)

def public_ids():
    """res/values/public.xml for the defined resources that the decompiled id tables name."""
    table = {}
    for dp, _, fs in os.walk('src/main/resource-ids'):
        for f in fs:
            m = re.fullmatch(r'R\$(\w+)\.java', f)
            if m:
                for n, v in re.findall(r'int (\w+) = (\d+);', open(os.path.join(dp, f)).read()):
                    table[(m.group(1), n)] = int(v)
    defined = set()
    for dp, _, fs in os.walk('src/main/res'):
        kind = os.path.basename(dp).split('-')[0]
        for f in fs:
            if kind == 'values':
                t = open(os.path.join(dp, f), encoding='utf-8').read()
                defined |= {(k, n) for k, n in re.findall(r'<(plurals|drawable) name="(\w+)"', t)}
                defined |= {(k, n) for n, k in re.findall(r'<item name="(\w+)" type="(\w+)"', t)}
            else:
                defined.add((kind, f.split('.')[0]))
    d = os.path.join(T, 'public-res', 'values'); os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'public.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(f'<public type="{k}" name="{n}" id="0x{table[(k, n)]:08x}"/>\n'
                                         for k, n in sorted(defined & set(table))) + '</resources>\n')

def main():
    sources(); public_ids()
    res_dirs, pkgs = [], {}
    stamp_dir = os.path.join(T, 'aar-stamps'); os.makedirs(stamp_dir, exist_ok=True)
    for i, (g, a, v, scope, aar) in enumerate(sorted(lock(), key=lambda x: x[3] != 'test')):
        dest = os.path.join(T, 'test-classes' if scope == 'test' else 'classes')
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            stamp = os.path.join(stamp_dir, f'{g}_{a}_{v}')
            if not os.path.exists(stamp):
                for n in names:
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        unzip_jar(z.read(n), dest)
                open(stamp, 'w').close()
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                rd = os.path.join(T, 'aar-res', f'{g}_{a}')
                shutil.rmtree(rd, ignore_errors=True)
                for n in names:
                    if n.startswith('res/') and not n.endswith('/') and not newer_than_q(n):
                        out = os.path.join(rd, n); os.makedirs(os.path.dirname(out), exist_ok=True)
                        open(out, 'wb').write(z.read(n))
                # declare every id of R.txt up front: aapt v1 fails on an @id/x used before its @+id/x
                ids = re.findall(r'^int id (\w+) ', z.read('R.txt').decode(), re.M) if 'R.txt' in names else []
                vals = ''.join(z.read(n).decode('utf-8') for n in names if n.startswith('res/values') and n.endswith('.xml'))
                have = set(re.findall(r'<item name="(\w+)" type="id"', vals) + re.findall(r'<id name="(\w+)"', vals))
                ids = [i for i in ids if i not in have]
                os.makedirs(os.path.join(rd, 'res', 'values'), exist_ok=True)
                with open(os.path.join(rd, 'res', 'values', 'r_txt_ids.xml'), 'w') as f:
                    f.write('<resources>' + ''.join(f'<item name="{i}" type="id"/>' for i in ids) + '</resources>')
                res_dirs.append(os.path.join(rd, 'res'))
            if 'R.txt' in names and z.read('R.txt').strip():
                m = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
                if m: pkgs.setdefault(m.group(1).decode(), []).append(z.read('R.txt').decode())
    fix_res(res_dirs)
    gen = os.path.join(T, 'generated-sources', 'r'); shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
    os.makedirs(os.path.join(T, 'aapt-r'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK,
           '-m', '-J', os.path.join(T, 'aapt-r'), '--output-text-symbols', T, '-F', os.path.join(T, 'resources.ap_'), '-S', 'src/main/res',
           '-S', os.path.join(T, 'public-res')]
    for d in res_dirs: cmd += ['-S', d]
    if os.path.isdir('src/main/assets'): cmd += ['-A', 'src/main/assets']
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr); sys.exit('aapt failed')
    app = open(os.path.join(T, 'R.txt')).read()
    write_r(gen, PKG, app, app)
    for p in EXTRA: write_r(gen, p, app, app)
    for p, txts in pkgs.items():
        if p != PKG and p not in EXTRA: write_r(gen, p, '\n'.join(txts), app)
    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools'); os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
                f'android_resource_apk={os.path.abspath(os.path.join(T, "resources.ap_"))}\n'
                f'android_merged_assets={os.path.abspath("src/main/assets")}\n'
                f'android_custom_package={PKG}\n')
    print(f'[android] {len(res_dirs)} AAR res dirs, R classes for {PKG}, {EXTRA} and {len(pkgs)} library packages')

main()
