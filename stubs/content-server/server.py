#!/usr/bin/env python3
"""Stand-in for the shopping centre's content API (the server behind ProxyClient/ApiEndpoint).

Serves a small made-up centre from a JSON file, on 127.0.0.1. Lists are filtered and
paged here (limit, page; meta.pagination.totalPages). Bookmarks are kept in memory: POST /bookmarks
adds one (201), DELETE /bookmarks/<type>/<id> removes it (204). Python 3 standard library only.
Usage: python3 server.py --port N [--data FILE]   (port 0 picks a free port; prints "READY <port>")
"""
import argparse
import datetime
import json
import math
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = {}
BOOKMARKS = []


def flag(value):
    return None if value is None else value.lower() == "true"


def same_type(a, b):
    # The app asks for "store"/"restaurant" and, from some screens, "stores"/"restaurants".
    return a.rstrip("s") == b.rstrip("s")


def page(items, q):
    limit = int(q.get("limit", 20))
    number = int(q.get("page", 1))
    total = max(1, math.ceil(len(items) / limit))
    meta = {"pagination": {"page": number, "limit": limit, "total": len(items), "totalPages": total}}
    return {"meta": meta, "data": items[(number - 1) * limit:number * limit]}


def wrap(data):
    return {"meta": {"pagination": {"page": 1, "totalPages": 1}}, "data": data}


def ids(q):
    return q["ids"].split(",") if q.get("ids") else None


def by_id(items, key):
    found = [i for i in items if i["id"] == key]
    if not found:
        raise KeyError(key)
    return found[0]


def movie(m):
    today = datetime.date.today().isoformat()
    return dict(m, schedules=["%sT%s" % (today, t) for t in m.get("schedules", [])])


def retailers(q):
    items = sorted(DATA["retailers"], key=lambda r: r["name"].lower())
    if q.get("type"):
        items = [r for r in items if same_type(r["type"], q["type"])]
    if q.get("category"):
        items = [r for r in items if q["category"] in r["categories"]]
    if flag(q.get("new")):
        items = [r for r in items if r.get("new")]
    if flag(q.get("custom")):
        items = [r for r in items if r.get("custom")]
    if q.get("search"):
        items = [r for r in items if q["search"].lower() in r["name"].lower()]
    if ids(q):
        items = [r for r in items if r["id"] in ids(q)]
    return items


def offers(q):
    operations = []
    for op in DATA["operations"]:
        if q.get("custom") is not None and op.get("custom", False) != flag(q["custom"]):
            continue
        items = [o for o in op["items"] if (not ids(q) or o["id"] in ids(q))
                 and (not q.get("retailer") or o.get("retailerId") == q["retailer"])]
        if items:
            operations.append(dict(op, items=items))
    return operations


def all_offers():
    return [o for op in DATA["operations"] for o in op["items"]]


def news(q):
    items = DATA["news"]
    if q.get("category"):
        items = [n for n in items if q["category"] in n["categories"]]
    if ids(q):
        items = [n for n in items if n["id"] in ids(q)]
    if q.get("retailer"):
        items = [n for n in items if n.get("retailerId") == q["retailer"]]
    return items


def services(q):
    items = DATA["services"]
    if q.get("category"):
        items = [s for s in items if s["categoryId"] == q["category"]]
    if q.get("search"):
        items = [s for s in items if q["search"].lower() in s["name"].lower()]
    return items


def route(parts, q):
    d = DATA
    if parts == ["configuration"]:
        return d["configuration"]
    if parts[0] != "center":
        raise KeyError("/".join(parts))
    p = parts[1:]
    if p == ["movies"]:
        release = q.get("releaseType")
        items = [movie(m) for m in d["movies"] if not release or ("new" if m.get("newMovie") else "old") == release]
        return page(items, q)
    if p[0] == "movies" and len(p) == 2:
        return wrap(movie(by_id(d["movies"], p[1])))
    if p == ["theater"]:
        return wrap(d["theater"])
    if p == ["news"]:
        return page(news(q), q)
    if p[0] == "news" and len(p) == 2:
        return wrap(by_id(d["news"], p[1]))
    if p == ["news-categories"]:
        return wrap(d["newsCategories"])
    if p == ["offers"]:
        return wrap({"items": offers(q), "categories": d["offerCategories"]})
    if p[0] == "offers" and len(p) == 2:
        return wrap(by_id(all_offers(), p[1]))
    if p in (["retailers"], ["retailers", "full"]):
        return page(retailers(q), q)
    if p[0] == "retailers" and len(p) == 2:
        return wrap(by_id(d["retailers"], p[1]))
    if p[0] == "retailers" and p[2:] == ["related"]:
        r = by_id(d["retailers"], p[1])
        return wrap([o for o in d["retailers"] if o["id"] != r["id"] and o["type"] == r["type"]
                     and set(o["categories"]) & set(r["categories"])])
    if p == ["retailer-categories"]:
        items = [c for c in d["retailerCategories"] if (not q.get("type") or same_type(c["type"], q["type"]))
                 and (not q.get("id") or c["id"] == q["id"])]
        return page(items, q)
    if p == ["service-categories"]:
        return page(d["serviceCategories"], q)
    if p == ["services"]:
        return page(services(q), q)
    if p[0] == "services" and len(p) == 2:
        return wrap(by_id(d["services"], p[1]))
    if p == ["smart-art"]:
        return wrap(d["smartArt"])
    if p == ["schedule"]:
        return wrap(d["schedule"])
    if p == ["homepage"]:
        return {"appHomePage": d["homepage"]}
    if p == ["homepage", "movies"]:
        return wrap([{k: m.get(k) for k in ("id", "title", "visual")} for m in d["movies"] if m.get("newMovie")])
    if p == ["homepage", "news"]:
        return wrap([{k: n.get(k) for k in ("id", "title", "visual")} for n in d["news"][:3]])
    if p == ["homepage", "offers"]:
        return wrap({"title": d["homepage"]["title"], "items": [o for op in offers({"custom": "false"}) for o in op["items"]]})
    if p == ["homepage", "top-brands"]:
        return wrap({"title": d["homepage"]["title"], "items": [r for r in d["retailers"] if r.get("topBrand")]})
    if p == ["lexical"]:
        return {"meta": {"pagination": {"page": 1, "totalPages": 1}}, "data": d["lexical"]}
    if p == ["loyalty-configuration"]:
        return wrap(d["loyaltyConfiguration"])
    if p == ["notices"]:
        return wrap(d["notices"])
    if p == ["parking"]:
        return wrap(d["parking"])
    raise KeyError("/".join(parts))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        try:
            status, body = 200, route([p for p in url.path.split("/") if p] or [""], q)
        except (KeyError, IndexError, ValueError) as e:
            status, body = 404, {"error": "not found: %s" % e}
        raw = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_POST(self):
        # a bookmark {"type", "id", "genericName"} is added: 201
        if urlparse(self.path).path.rstrip("/") != "/bookmarks":
            return self.reply(404)
        BOOKMARKS.append(json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}"))
        self.reply(201)

    def do_DELETE(self):
        # /bookmarks/<type>/<id> is removed: 204, or 404 when there is no such bookmark
        p = [x for x in urlparse(self.path).path.split("/") if x]
        found = [b for b in BOOKMARKS if p[:1] == ["bookmarks"] and [b.get("type"), b.get("id")] == p[1:]]
        for b in found:
            BOOKMARKS.remove(b)
        self.reply(204 if found else 404)

    def reply(self, status):
        self.send_response(status)
        self.send_header("Content-Length", "0")
        self.end_headers()

    def log_message(self, *args):
        pass


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        DATA.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("READY %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
