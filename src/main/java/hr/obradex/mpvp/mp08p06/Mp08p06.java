/*
 * Shows a read-only catalogue of the articles in one configured article group, each joined to its
 * linked tfitosta record, the matching tfitogla data and the stock for the selected year, and
 * offers actions on them. The constructor reads settings, opens the shared connection, loads the
 * group number and the rows, then builds the table, the renderers, the buttons and the layout.
 * Each action button fills a String[] with the context values, checks it with Autorizacija using a
 * program name in par[6], then puts the operator in par[6] and starts another screen. The public
 * filter fields b_zalihe, b_napomena and uv_napomena shape the query in getFileStats and the
 * arguments given to printing. prekini and pomrefresh run after a confirmed unlink to clear the
 * link and reload the table.
 */
package hr.obradex.mpvp.mp08p06;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame holding the catalogue table, a one-line status label and a row of action buttons; the link
 * and search screens receive this frame as their second argument.
 */
public class Mp08p06 extends MyJFrame { 
    /**
     * Base name of the help document, opened as helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Mp08p06";

    /**
     * The settings below are filled in the constructor from IniXml options, with "N/A" as the
     * default for each one except dateFormat; the table's dates use DateRenderer's own pattern,
     * not dateFormat.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";
    /**
     * Opened once in the constructor and shared by getFileStats and prekini; if opening throws,
     * the error is only printed and the field stays null.
     */
    public Connection con;
    public int wbrojac = 0;
    /**
     * Status line: red for prompts and warnings, dark green after a successful unlink, print or
     * import.
     */
    protected JLabel poruka;

    public String sql_where = "";
    public String sql_filter = "";
    public String sql_having = "";

    /**
     * Context from args[0..5], copied into par[0..5] of every launched screen; w_operater
     * (args[6]) replaces par[6] once authorization has passed.
     */
    public String w_poduzece = "0";
    public String w_nivo   = "0";
    public String w_skladiste  = "0";
    public String w_trgovina   = "0";
    public String w_godina  = "0";
    public String w_status    = "0";
    public String w_operater    = "";
    /**
     * Article group code that getFileStats compares with t1.sifrogr.
     */
    public int iFITO_GRUPA=0;
    /**
     * Filters: b_napomena with uv_napomena adds a case-insensitive match on code plus name, and
     * b_zalihe keeps only rows with nonzero stock; printing receives both as par[7] and par[8].
     */
    public String uv_napomena="";
    public boolean b_zalihe=false;
    public boolean b_napomena=false;
    Mp08p06 f1;
    JTable jt;
    /**
     * Ten header names, in the same order as the ten values each row gets in getFileStats;
     * pomrefresh reuses them.
     */
    Vector vnames;
    DefaultTableModel _model = new DefaultTableModel();
    
    /**
     * Needs at least seven arguments, or indexing args throws before any setting is read.
     */
    public Mp08p06(String[] args) { 
        super.setTitle("FITO katalog");
        setSize(1000, 700);
        f1 = this;
        w_poduzece      = args[0];
        w_nivo          = args[1];
        w_skladiste     = args[2];
        w_trgovina      = args[3];
        w_godina        = args[4];
        w_status        = args[5];
        w_operater      = args[6];
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
           }
        });

        try {
            // Loads the settings; a failure is only printed, so construction goes on and the get
            // calls below supply their defaults.
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory      = IniXml.opcije.get("helpDirectory",    "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory",     "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath",      "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver",         "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl",            "N/A");
        dbUser             = IniXml.opcije.get("dbUser",           "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword",       "N/A");
        dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        try {
            con = IniXml.getConnection();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Reads the FITO-GRUPA setting stored under program Mp21p01 for this company, with "0" as
        // its default, and converts it to an int after trimming.
        iFITO_GRUPA=Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(),w_poduzece,"Mp21p01","FITO-GRUPA","0").trim());       
       
        
        // First load; both filter flags are still false here, so neither the text match nor the
        // stock condition is applied.
        Vector stats = getFileStats();
        vnames = new Vector();
        vnames.add("Šifra");
        vnames.add("Alfa.šifra");
        vnames.add("Naziv artikla");
        vnames.add("Tip");
        vnames.add("ID SZB");
        vnames.add("ID NK");
        vnames.add("Reg.Kraj");
        vnames.add("Zal.Kraj");
        vnames.add("Naziv SZB");
        vnames.add(" Pakiranje");
        
        final Mp08p06 frame = this;

        jt= new JTable(stats,vnames){
            public boolean isCellEditable(int rowIndex, int mColIndex){
               return false;
           }
        };
        // With automatic column creation off, setDataVector in pomrefresh keeps the existing
        // columns and their widths and renderers; otherwise every reload would rebuild the columns
        // with default renderers.
        jt.setAutoCreateColumnsFromModel(false);
        // Resizing is off, so the preferred widths below apply as given: they add up to 1265 px,
        // wider than the 1000 px frame, and the scroll pane scrolls sideways.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setSelectionBackground(new Color(221,255,242));
        jt.setColumnSelectionAllowed(false);
        jt.setRowSelectionAllowed(true);

        JScrollPane jsp = new JScrollPane(jt);
        Font pomfont=new Font("Dialog",Font.BOLD,12);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer  = new MultiLineHeaderRenderer();
        MultiLineHeaderRenderer h_rendererl = new MultiLineHeaderRenderer(SwingConstants.LEFT, 0);
        
        // Only the packaging column (model index 9) gets a left-aligned header; every other header
        // uses the default multi-line renderer.
        Enumeration columns = jt.getColumnModel().getColumns();
        while(columns.hasMoreElements()) {
           TableColumn tc = (TableColumn)columns.nextElement();
           if (tc.getModelIndex() == 9)
              tc.setHeaderRenderer(h_rendererl);
           else
              tc.setHeaderRenderer(h_renderer);
        }
        
        // Widths are set by view index, which matches model order because no column has been moved
        // yet.
        jt.getColumnModel().getColumn(0).setPreferredWidth(70);
        jt.getColumnModel().getColumn(1).setPreferredWidth(100);
        jt.getColumnModel().getColumn(2).setPreferredWidth(200);
        jt.getColumnModel().getColumn(3).setPreferredWidth(25);
        jt.getColumnModel().getColumn(4).setPreferredWidth(45);
        jt.getColumnModel().getColumn(5).setPreferredWidth(45);
        jt.getColumnModel().getColumn(6).setPreferredWidth(70);
        jt.getColumnModel().getColumn(7).setPreferredWidth(70);
        jt.getColumnModel().getColumn(8).setPreferredWidth(140);
        jt.getColumnModel().getColumn(9).setPreferredWidth(500);
        
        // Neither pattern groups digits, so the Integer 123456 shows as "123456 ", with the
        // trailing space added in ColorDecimalRenderer.setValue.
        final DecimalFormat broj4 = new DecimalFormat("###0");
        final DecimalFormat broj9 = new DecimalFormat("########0");
        ColorCellRenderer renderer_left=new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(JLabel.LEFT);
        ColorDecimalRenderer decimal4_right=new ColorDecimalRenderer(broj4);
        decimal4_right.setHorizontalAlignment(JLabel.RIGHT);
        ColorDecimalRenderer decimal9_right=new ColorDecimalRenderer(broj9);
        decimal9_right.setHorizontalAlignment(JLabel.RIGHT);
        DateRenderer renderer_date=new DateRenderer();
        renderer_date.setHorizontalAlignment(JLabel.CENTER);
        
        // Code and the two ids are right-aligned numbers, the two dates are centred, and the rest
        // is left-aligned text; all these renderers come from ColorCellRenderer, so each cell is
        // tinted by its row's type.
        TableColumn namecol0=jt.getColumnModel().getColumn(0); namecol0.setCellRenderer(decimal9_right);
        TableColumn namecol1=jt.getColumnModel().getColumn(1); namecol1.setCellRenderer(renderer_left);
        TableColumn namecol2=jt.getColumnModel().getColumn(2); namecol2.setCellRenderer(renderer_left);
        TableColumn namecol3=jt.getColumnModel().getColumn(3); namecol3.setCellRenderer(renderer_left);
        TableColumn namecol4=jt.getColumnModel().getColumn(4); namecol4.setCellRenderer(decimal4_right);
        TableColumn namecol5=jt.getColumnModel().getColumn(5); namecol5.setCellRenderer(decimal4_right);
        TableColumn namecol6=jt.getColumnModel().getColumn(6); namecol6.setCellRenderer(renderer_date);
        TableColumn namecol7=jt.getColumnModel().getColumn(7); namecol7.setCellRenderer(renderer_date);
        TableColumn namecol8=jt.getColumnModel().getColumn(8); namecol8.setCellRenderer(renderer_left);
        TableColumn namecol9=jt.getColumnModel().getColumn(9); namecol9.setCellRenderer(renderer_left);

        final JButton JB_povezi     = new JButton("Poveži");
        final JButton JB_prekini    = new JButton("Prekini vezu");
        final JButton JB_help       = new JButton("Pomoć");
        final JButton JB_trazi      = new JButton("Traži");
        final JButton JB_izlaz      = new JButton("Izlaz");
        final JButton JB_stampa     = new JButton("Štampa");
        final JButton JB_prihvat     = new JButton("Prihvat FIS");
        
        JB_povezi.setMnemonic(KeyEvent.VK_V);
        JB_prekini.setMnemonic(KeyEvent.VK_K);
        JB_help.setMnemonic(KeyEvent.VK_P);
        
        // Link action: authorized under Mp08p06_1, then opens that screen with the operator in
        // par[6], the article code, pppid and pid in par[7..9], and par[10] left empty.
        JB_povezi.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // -1 when no row is selected, which leads to the "Selektiraj artikal" prompt.
                    int yk = jt.getSelectedRow();
                    String[]par={"","","","","","","","","","",""};
                    par[0]=w_poduzece;
                    par[1]=w_nivo;
                    par[2]=w_skladiste;
                    par[3]=w_trgovina;
                    par[4]=w_godina;
                    par[5]=w_status;
                    par[6]="Mp08p06_1";

                    if (Autorizacija.Autorizacija(par)) {                  
                        try {
                            if( yk > -1) {
                                par[6]=w_operater;
                                // getValueAt takes a view column, so each model index is converted
                                // and the right value is still read after the user drags columns.
                                par[7]=jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString().trim();
                                par[8]=jt.getValueAt(yk,jt.convertColumnIndexToView(4)).toString().trim();
                                par[9]=jt.getValueAt(yk,jt.convertColumnIndexToView(5)).toString().trim();
                                Mp08p06_1.main(par,frame);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                                jt.clearSelection();
                            }
                            else {
                                poruka.setForeground(Color.red);
                                poruka.setText("Selektiraj artikal");
                            }
                        }
                        catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                    else {
                        Fun.Greska(frame);
                    }
                }
            }
        );       

        // Unlink action, under the same authorization name as linking; it needs a selected row
        // whose pppid and pid are both nonzero, plus a yes answer in the confirmation dialog.
        JB_prekini.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    int yk = jt.getSelectedRow();
                    String[]par={"","","","","","","","","","","","",""};
                    par[0]=w_poduzece;
                    par[1]=w_nivo;
                    par[2]=w_skladiste;
                    par[3]=w_trgovina;
                    par[4]=w_godina;
                    par[5]=w_status;
                    par[6]="Mp08p06_1";

                    if (Autorizacija.Autorizacija(par)) {                  
                        try {
                            if( yk > -1) {
                                long sifart = Fun.Str2Long(jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString().trim());
                                int pppid = Fun.Str2Int(jt.getValueAt(yk,jt.convertColumnIndexToView(4)).toString().trim());
                                int pid = Fun.Str2Int(jt.getValueAt(yk,jt.convertColumnIndexToView(5)).toString().trim());
                                // A 0 in either id counts as not linked; return leaves the handler
                                // before any dialog or database work.
                                if (pppid == 0 || pid == 0 ) {
                                    poruka.setForeground(Color.red);
                                    poruka.setText("Artikal "+sifart + " nije povezan.");
                                    return;
                                }
                                if (Fun.DaNeDialog(frame,"Stvarno želite prekinuti vezu "+sifart+" <-> "+pppid+"/"+pid+" ?")) {
                                    poruka.setForeground(Color.red);
                                    // Clears the old message first, so that the message prekini
                                    // sets on success is the one left showing.
                                    poruka.setText(Fun.Convert(""));
                                    // On failure prekini throws BMException, which the catch below
                                    // only prints, so the selection is kept and no reload happens.
                                    prekini(sifart,pppid,pid);
                                    jt.clearSelection();
                                    // The reload is queued to run after this handler returns, so
                                    // the confirmation and the status update finish before the
                                    // table data is replaced.
                                    SwingUtilities.invokeLater(new Runnable() {
                                       public void run() {
                                          pomrefresh();
                                       }
                                    });
                                }
                            }
                            else {
                                poruka.setForeground(Color.red);
                                poruka.setText("Selektiraj artikal čiju vezu želiš prekinuti");
                            }
                        }
                        catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                    else {
                        Fun.Greska(frame);
                    }
                }
            }
        );       

        JB_help.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Fun.run gets a one-element array holding the help file path.
                    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                    try {
                        Fun.run(ppp);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        );
        
        // Search action: no authorization check, and par[6] is set to a name and then straight
        // away replaced by the operator; the nine-element array goes to Mp08p06_2 together with
        // this frame.
        JB_trazi.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String[]par={"","","","","","","","",""};
                    par[0]=w_poduzece;
                    par[1]=w_nivo;
                    par[2]=w_skladiste;
                    par[3]=w_trgovina;
                    par[4]=w_godina;
                    par[5]=w_status;
                    par[6]="Mp08p06_2";

                    try {
                        par[6]=w_operater;
                        Mp08p06_2.main(par,frame);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    }
                    catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        );

        JB_izlaz.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Sends a WINDOW_CLOSING event so that Izlaz takes the same route as the
                    // window's own close control.
                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                }
            }
        );

        // Print action: par[7] is "1" when the stock filter is on, and par[8] holds the search
        // text only while the text filter is on; with just the stock filter on they are "1" and
        // "".
        JB_stampa.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                   String[]par={"","","","","","","","","","","","",""};
                    par[0]=w_poduzece;
                    par[1]=w_nivo;
                    par[2]=w_skladiste;
                    par[3]=w_trgovina;
                    par[4]=w_godina;
                    par[5]=w_status;
                    par[6]="Mp08p06_100";                  

                    if (Autorizacija.Autorizacija(par)) {
                        try  {
                            par[6]=w_operater;
                            par[7]=(b_zalihe?"1":"0");
                            par[8]=(b_napomena?uv_napomena:"");
                            
                            Mp08p06_100.main(par);
                            
                            jt.clearSelection();
                            poruka.setForeground(Color.green.darker());
                            poruka.setText(Fun.Convert(" "));
                        }
                        catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                    else {
                        Fun.Greska(frame);
                    }
                }
            }
        );

        // Import action: authorized under Mp08p06_3 and run with the context and the operator
        // only; the table is not reloaded afterwards.
        JB_prihvat.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                   String[]par={"","","","","","","","","","","","",""};
                    par[0]=w_poduzece;
                    par[1]=w_nivo;
                    par[2]=w_skladiste;
                    par[3]=w_trgovina;
                    par[4]=w_godina;
                    par[5]=w_status;
                    par[6]="Mp08p06_3";                  

                    if (Autorizacija.Autorizacija(par)) {
                        try  {
                            par[6]=w_operater;
                            Mp08p06_3.main(par);
                            jt.clearSelection();
                            poruka.setForeground(Color.green.darker());
                            poruka.setText(Fun.Convert(" "));
                        }
                        catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                    else {
                        Fun.Greska(frame);
                    }
                }
            }
        );
        
        // The listeners above read the poruka field only when they run, so creating the label
        // after registering them is fine.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);                                          
        poruka.setBorder (BorderFactory.createEmptyBorder(0,0,0,0));

        jt.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click runs the same link action as the button, authorization check
                // included.
                if (e.getClickCount() > 1) {                
                    poruka.setText(" ");
                    JB_povezi.doClick();
                }
            }
        });

        //   Panel
        final JPanel p1 = new JPanel();
        // JPanel's default FlowLayout ignores the "Center" name, so components just flow in the
        // order they are added.
        p1.add("Center", poruka);
        
        //   Panel
        final JPanel p = new JPanel();
        p.add("Center", JB_povezi);
        p.add("Center", JB_prekini);
        p.add("Center", JB_help);
        p.add("Center", JB_trazi);
        p.add("Center", JB_izlaz);
        p.add("Center", JB_stampa);
        p.add("Center", JB_prihvat);
        
        //                  mainForm
        final String[] constraints = {
            "jsp.bottom=p1.top-4",
            "jsp.left=form.left",
            "jsp.right=form.right",
            "jsp.top=form.top",
            "p1.bottom=p.top-4",
            "p1.left=form.left",
            "p1.right=form.right",
            "p.bottom=form.bottom-4",
            "p.left=form.left",
            "p.right=form.right"};
        
        final XmFormLayout mfm = new XmFormLayout(constraints);
        
        // Definicija panela
        Container contentPane = this.getContentPane();
        contentPane.setLayout(mfm);
        contentPane.add("jsp", jsp);
        contentPane.add("p1", p1);
        contentPane.add("p", p);
        Fun.center(this);
    }

    /**
     * Breaks a link by setting sifart to null in the tfitosta row with this company, pppid and
     * pid; sifart itself is used only in messages. On any error it rolls back, turns autocommit
     * back on and throws BMException with the ids and the SQL message.
     */
    private void prekini(long sifart, int pppid, int pid) throws BMException {
        try { 
            // Autocommit is off so the update takes effect only at the explicit commit, and a
            // failure can be rolled back.
            con.setAutoCommit(false);

            PreparedStatement stmt = con.prepareStatement(
                  "update tfitosta"     +
                  "  set sifart =  null" +
                  "  where poduzece  = ? "   +
                  "    and pppId     = ? " +
                  "    and pid       = ? "
            );

            // The company code is stored as text and bound as an int.
            stmt.setInt(1, Fun.Str2Int(w_poduzece));
            stmt.setInt(2, pppid);
            stmt.setInt(3, pid);
            stmt.executeUpdate();
            stmt.close();

            con.commit();
            poruka.setForeground(Color.green.darker());
            // For sifart 1234, pppid 55 and pid 7 this shows "Veza 1234 <-> 55/7 prekinuta.".
            poruka.setText("Veza "+sifart+" <-> "+pppid+"/"+pid+" prekinuta.");
        }
        catch (Exception sqle) {
            try { con.rollback(); } catch (Exception e) {}
            try { con.setAutoCommit(true);} catch (Exception e) {}
            throw new BMException("Greška kod prekida veze "+sifart+" <-> "+pppid+"/"+pid+"\n"+sqle.getMessage());
        }
    }

    /**
     * Builds one row per article of the company in group iFITO_GRUPA, left-joined to its tfitosta
     * links, to tfitogla by pppid and to stock for year w_godina; an article with several tfitosta
     * rows yields several table rows. Returns a Vector of ten-element row Vectors, or null after
     * printing any exception.
     */
    public Vector getFileStats() {
        String sql;
        try {
            sql=" select "
                 +"     t1.sifart, "  
                 +"     t1.sifartc, " 
                 +"     t1.nazart, "  
                 +"     t2.usageTypeCode, "
                 +"     t2.pppid, "
                 +"     t2.pid, "     
                 +"     t3.registrationEndDate, "
                 +"     t3.expiryDateForSaleOfStock, " 
                 +"     t3.productName, "
                 +"     t2.approvedquantity, "
                 +"     t2.ptype, "
                 +"     max(coalesce(t4.kolzal,0)) as kolzal "
                 +"   from tartikli t1 left join tfitosta t2 on "
                 +"          t2.poduzece= t1.poduzece and "
                 +"          t2.sifart  = t1.sifart "
                 +"       left join tfitogla t3 on  "
                 +"          t3.poduzece= t1.poduzece and " 
                 +"          t3.pppid   = t2.pppid "
                 +"       left join tzalihe_mp t4 on " 
                 +"          t4.poduzece= t1.poduzece and " 
                 +"          t4.sifart  = t1.sifart and " 
                 +"          t4.godzal  = "+w_godina //__godina
                 +" where "
                 +"     t1.poduzece = "+w_poduzece //__pod
                 +" and t1.sifrogr  = "+iFITO_GRUPA; //__grupa             

            // the search text is bound as a parameter
            if (b_napomena) sql+=" and t1.sifartc||' '||t1.nazart ilike ?"; 
            // Groups by the first eleven selected columns, all the non-aggregate ones, so several
            // stock rows for the same article collapse into one row with the largest kolzal.
            sql+=" group by 1,2,3,4,5,6,7,8,9,10,11 ";
            
            // coalesce turns a missing stock row into 0, so articles with no stock record for the
            // year are dropped along with those whose stock is zero.
            if (b_zalihe) sql+=" having max(coalesce(t4.kolzal,0)) <> 0 ";
                
            sql+=" order by t1.sifart";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The only placeholder is index 1; wrapping the text in % makes it a substring match,
            // so "abc" matches a code plus name such as "X1 ABCD".
            if (b_napomena) stmt_read.setString(1, "%"+uv_napomena+"%");
            ResultSet rs = stmt_read.executeQuery();
            Vector results = new Vector();
            Vector red;
            int ut=0;
            while (rs.next()) {
                red = new Vector();
                // kolzal is selected but not put in the row; it only feeds the HAVING condition.
                red.add(new Integer(Fun.myGetInt(rs,"sifart")));
                // The two leading spaces pad text cells away from the left edge.
                red.add("  "+Fun.myGetString(rs,"sifartc").trim());
                red.add("  "+Fun.myGetString(rs,"nazart").trim());
                ut=Fun.myGetInt(rs,"usageTypeCode");
                String uts="";
             // Usage codes 1, 2 and 3 become A, P and PP; any other code gives an empty string,
             // and ColorCellRenderer picks the row colour from this string.
             switch (ut)   {
                   case 1:  uts = "A"; break;               
                   case 2:  uts = "P"; break;
                   case 3:  uts = "PP"; break;
                 }
                red.add(uts);
                red.add(new Integer(Fun.myGetInt(rs,"pppid")));
                red.add(new Integer(Fun.myGetInt(rs,"pid")));
                
 
                red.add(Fun.myGetDate(rs,"registrationEndDate"));
                red.add(Fun.myGetDate(rs,"expiryDateForSaleOfStock"));
                red.add("  "+Fun.myGetString(rs,"productName").trim());
                
                // A package type shorter than two characters is dropped: quantity "5" with type
                // "L" shows "5", while type "KG" gives "5 - KG".
                String pak=Fun.myGetString(rs,"ptype").trim();
                if (pak.length()<2) pak=""; else pak=" - "+pak;
                pak=Fun.myGetString(rs,"approvedquantity").trim()+pak;
                red.add(pak);
                results.add(red);
            }
            rs.close();
            stmt_read.close();
            return results;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
        }            
    }
    
    /**
     * Reloads with the current filter fields and swaps in the new rows under the same headers; the
     * column setup is kept because automatic column creation is off.
     */
    public void pomrefresh() {
        Vector pom = getFileStats();
        DefaultTableModel model = (DefaultTableModel)jt.getModel();
        model.setDataVector(pom,vnames);
    } 
 
    /**
     * Tints a whole row by the type string in model column 3: white when the type is empty or
     * unknown, and light grey when selected. One instance is reused for many cells, so the
     * background and foreground are reset on every call to stop colours leaking from the previous
     * cell.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {
        public ColorCellRenderer() {
        }
        public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
            
            Component pt = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
            String tip="";
            // Reads the type from the same row through the view index, so the tint still follows
            // the row after columns are moved.
            tip=table.getValueAt(row,table.convertColumnIndexToView(3)).toString();

            super.setBackground(new Color(255,255,255));
            super.setForeground(new Color(35,35,36));
            if (tip.compareTo("A")==0)  super.setBackground(FunColor.Color_c_2); 
            if (tip.compareTo("P")==0)  super.setBackground(FunColor.Color_a_2); 
            if (tip.compareTo("PP")==0)  super.setBackground(FunColor.Color_b_2);
            if (isSelected)      super.setBackground(Color.lightGray);
            return pt;
        }
    }
    
    /**
     * Keeps the row tint and shows null as empty text, an Integer through the given DecimalFormat,
     * and anything else by toString, each non-empty result followed by a space.
     */
    class ColorDecimalRenderer extends ColorCellRenderer {
        DecimalFormat formatter;

        /**
         * Builds the DecimalFormat from a pattern string and hands it to the other constructor.
         */
        ColorDecimalRenderer(String pattern) {
          this(new DecimalFormat(pattern));
        }

        ColorDecimalRenderer(DecimalFormat formatter) {
          super();
          this.formatter = formatter;
          setHorizontalAlignment(RIGHT);
        }

        public void setValue(Object value) {
          if (value == null) {
            setText("");
          }
          else if (value instanceof Integer) {
            setText(formatter.format(((Integer)value).intValue())+" ");
          }
          else {
            setText(value.toString()+" ");
          }
       
       }
    }
    
    /**
     * Keeps the row tint and shows dates centred as day.month.year with two-digit day and month;
     * null shows as empty text.
     */
    class DateRenderer extends ColorCellRenderer {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() {
            super();
    }

    public void setValue(Object value) {

       if (formatter==null) {
           formatter = DateFormat.getDateInstance();
           setHorizontalAlignment(CENTER);
          }
          // DateFormat.format(Object) accepts a Date or a Number and throws
          // IllegalArgumentException for any other value.
          setText((value== null) ? "" : formatter.format(value));
       setHorizontalAlignment(CENTER);
   }
  } 

    /**
     * Passes the context arguments straight to the constructor; any exception thrown while
     * building the frame is printed, and the frame is never shown.
     */
    public static void main(String[] args) {
        try {
            Mp08p06 tf = new Mp08p06(args);
            tf.setVisible(true);
        }
        catch(Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
