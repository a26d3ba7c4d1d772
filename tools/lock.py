#!/usr/bin/env python3
"""Flatten the dependency graph of deps.seed into pom.xml (between LOCK markers).

Why: AndroidX/Material/Koin POMs (published by Gradle) reference AARs without
<type>aar</type>, use exact-version constraints ([x,x]) and expect Gradle's
"highest version wins". Maven's resolver can't cope (missing .jar files,
version-conflict errors, duplicate jar/aar nodes, too-old versions).
This script asks Maven only to *collect* the graph (POMs, no artifacts),
raises every module to the highest version requested anywhere (like Gradle),
repeats until stable, then writes a flat list: one <dependency> per module,
right <type> (from the POM's <packaging>), <exclusions> *:* so Maven does no
further transitive resolution.  Run it again whenever deps.seed changes.
usage: python3 tools/lock.py   (from the project dir; honours $MVN_ARGS)
"""
import os, re, subprocess, sys, tempfile, itertools

HERE = os.path.dirname(os.path.abspath(__file__)); PROJ = os.path.dirname(HERE)
MVN = ['mvn', '-B', '-q', '-Dstyle.color=never'] + os.environ.get('MVN_ARGS', '').split()
DEP_PLUGIN = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1'
COORD = re.compile(r'([\w.\-]+):([\w.\-]+):(\w+)(?::([\w.\-]+))?:([^:\s()]+):(compile|runtime|test|provided|system)')

def vkey(v):  # good-enough Maven-like ordering: numbers numerically, qualifiers below release
    parts = re.split(r'[.\-]', v); out = []
    for p in parts:
        if p.isdigit(): out.append((1, int(p), ''))
        else:
            q = {'alpha': -4, 'beta': -3, 'rc': -2, 'cr': -2, 'm': -5}
            m = re.match(r'([a-zA-Z]+)(\d*)', p)
            if m and m.group(1).lower() in q: out.append((0, q[m.group(1).lower()], int(m.group(2) or 0)))
            else: out.append((0, -1, p))
    return out + [(0.5, 0, '')]

def rng(v):  # '[2.8.7]' or '[2.8.7,2.8.7]' -> '2.8.7'; open ranges -> None
    m = re.fullmatch(r'\[([^,\]]+)(?:,\s*\1)?\]', v.strip()); return m.group(1) if m else (None if v[:1] in '[(' else v)

def local_repo():
    out = subprocess.run(MVN + ['help:evaluate', '-Dexpression=settings.localRepository', '-DforceStdout'],
                         cwd=PROJ, capture_output=True, text=True).stdout.strip()
    return re.sub(r'\x1b\[[0-9;]*m', '', out).strip().splitlines()[-1]

def read_seed():
    seeds = []
    for line in open(os.path.join(PROJ, 'deps.seed')):
        line = line.split('#')[0].strip()
        if line: scope, gav = line.split(); seeds.append((scope, gav.split(':')))
    return [x for x in seeds if x[0] != 'pin'], {tuple(g[:2]): g[2] for s, g in seeds if s == 'pin'}

def pom(seeds, pins):
    dm = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>\n'
                 for (g, a), v in sorted(pins.items()) for t in ('jar', 'aar'))
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{pins.get((g,a), v)}</version>'
                   f'<scope>{s}</scope></dependency>\n' for s, (g, a, v) in seeds)
    return f'''<project><modelVersion>4.0.0</modelVersion><groupId>lock</groupId><artifactId>lock</artifactId><version>0</version>
<dependencyManagement><dependencies>{dm}</dependencies></dependencyManagement><dependencies>{deps}</dependencies></project>'''

def collect(seeds, pins, d):
    open(os.path.join(d, 'pom.xml'), 'w').write(pom(seeds, pins))
    r = subprocess.run(MVN + ['-f', os.path.join(d, 'pom.xml'), f'{DEP_PLUGIN}:tree', '-Dverbose',
                              '-DoutputFile=' + os.path.join(d, 'tree.txt')], capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr, (open(os.path.join(d, 'tree.txt')).read() if r.returncode == 0 else '')

def main():
    seeds, fixed = read_seed(); pins = dict(fixed); repo = local_repo()
    with tempfile.TemporaryDirectory() as d:
        for it in itertools.count(1):
            rc, log, tree = collect(seeds, pins, d)
            if rc:
                m = re.search(r'Could not resolve version conflict among \[(.*?)\](?: -> \[Help 1\])?$', log, re.M)
                n = re.search(r'No versions available for ([\w.\-]+):([\w.\-]+):\w+:\[', log)
                if n and not m:  # an exact range of an unserved version: take the version the seeds give its group
                    g, a = n.groups(); vs = [v for s, (sg, sa, v) in seeds if sg == g] + [v for (pg, pa), v in pins.items() if pg == g]
                    if not vs or (g, a) in pins: sys.exit(log)
                    pins[(g, a)] = sorted(vs, key=vkey)[-1]; print(f'[lock {it}] unserved range: pin {g}:{a}:{pins[(g, a)]}'); continue
                if not m: sys.exit(log)
                seen = {}
                for path in m.group(1).split(', '):
                    g, a, t, v = path.split(' -> ')[-1].strip().split(':', 3); v = rng(v)
                    if v and ((g, a) not in seen or vkey(v) > vkey(seen[(g, a)])): seen[(g, a)] = v
                for (g, a), v in seen.items():
                    if (g, a) not in fixed: pins[(g, a)] = v; print(f'[lock {it}] version conflict: pin {g}:{a}:{v}')
                continue
            want, have, scope = {}, {}, {}
            for line in tree.splitlines()[1:]:
                m = COORD.search(line)
                if not m: continue
                g, a, t, c, v, s = m.groups(); ga = (g, a)
                cands = [v] + [rng(x) for x in re.findall(r'version managed from ([^;)\s]+)', line)]
                for x in filter(None, cands):
                    if ga not in want or vkey(x) > vkey(want[ga]): want[ga] = x
                if '(' not in line.split(m.group(0))[0]:      # a resolved (kept) node
                    have.setdefault(ga, set()).add(v)
                    rank = {'compile': 3, 'runtime': 2, 'provided': 1, 'system': 1, 'test': 0}
                    if rank[s] > rank.get(scope.get(ga), -1): scope[ga] = s
            # Gradle-published POMs carry Gradle "constraints" as <dependencyManagement>; Gradle
            # applies them to modules present in the graph (e.g. keeps all androidx.lifecycle aligned)
            for g, a in list(have):
                v = sorted(have[(g, a)], key=vkey)[-1]
                try: txt = open(os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.pom')).read()
                except FileNotFoundError: continue
                dm = re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', txt, re.S)
                for dep in re.findall(r'<dependency>(.*?)</dependency>', dm.group(1) if dm else '', re.S):
                    f = lambda k: (re.search(f'<{k}>\\s*(.*?)\\s*</{k}>', dep) or [None, None])[1]
                    cg, ca, cv = f('groupId'), f('artifactId'), f('version')
                    cv = rng(cv) if cv and '$' not in cv else None
                    if cv and (cg, ca) in have and vkey(cv) > vkey(want[(cg, ca)]): want[(cg, ca)] = cv
            bump = {ga: want[ga] for ga in have if have[ga] != {want[ga]} and ga not in fixed}
            if not bump: break
            print(f'[lock {it}] raising {len(bump)} modules to the highest requested version')
            pins.update(bump)
    lines = []
    for (g, a), s in sorted(scope.items()):
        v = fixed.get((g, a), want[(g, a)]); base = os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}')
        try: pk = re.search(r'<packaging>(\w+)</packaging>', open(base + '.pom').read())
        except FileNotFoundError: pk = None
        t = pk.group(1) if pk else 'jar'
        t = {'bundle': 'jar', 'maven-plugin': 'jar'}.get(t, t)
        if t == 'pom': continue
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                     + (f'<type>{t}</type>' if t != 'jar' else '') + ('<scope>test</scope>' if s == 'test' else '')
                     + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    p = os.path.join(PROJ, 'pom.xml'); txt = open(p).read()
    txt = re.sub(r'(<!-- BEGIN LOCK[^\n]*\n).*?(\s*<!-- END LOCK)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2), txt, flags=re.S)
    open(p, 'w').write(txt)
    print(f'[lock] wrote {len(lines)} dependencies ({sum("<type>aar" in l for l in lines)} AARs) into pom.xml')

main()
