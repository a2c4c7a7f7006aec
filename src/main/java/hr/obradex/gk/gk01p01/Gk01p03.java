/*
 * Shows, in an eight-column Swing table, the rows of table tkontpl for one poduzece and godina,
 * and opens other program classes to add, edit, delete, print or search them. main copies its
 * seven arguments into the static p_ fields, loads options through IniXml, opens the shared static
 * Connection con, and only then builds the frame. The constructor calls read_chk before
 * getFileStats because getFileStats reads w_konto8 to decide how much of each konto to show. Each
 * action button first passes the p_ values and a program key to Autorizacija.Autorizacija and
 * launches its target only if that returns true. The table, its model, the column names and the
 * message label are static, so the static pomrefresh can reload the table from any caller.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Gk01p03 extends MyJFrame {
	
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public static String            w_prghelp = "Gk01p01";
  /**
   * Filled from the IniXml options in main before the frame is built.
   */
  public static String            helpDirectory = "";
  public static String     databaseDirectory = "";
  public static String     sNameOfPdf = "";
  public static String     acrobatpath = "";
  public static String     pdfDirectory = "";
  /**
   * Driver class, URL, user and password for DriverManager, read from the IniXml options in main.
   */
  public static String           dbDriver = "";
  public static String           dbUrl = "";
  public static String           dbUser = "";
  public static String           dbPassword = "";
  /**
   * Single connection shared by the constructor, read_chk, getFileStats and pomrefresh; main opens
   * it and its window listener closes it.
   */
  public static Connection        con;	
  /**
   * Row count from the last getFileStats count query; it caps how many rows the read loop takes.
   */
  public static int         wbrojac = 0;
  /**
   * Message line under the table; the buttons and pomrefresh clear it or put a hint in it.
   */
  protected static JLabel         poruka;
  public static String          sql_where = "";
  /**
   * Set from args[0] to args[6] in main; indices 0 to 5 go to every authorization check, and
   * p_operater replaces the program key before a target is launched.
   */
  public static String          p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";

  JFrame f1; 
  
  /**
   * Taken from column 5 of the tchk row by read_chk; 0 shows only the first six characters of an
   * analytic konto, and any other value shows the whole konto.
   */
  static int w_konto8 = 0;
    

  static JTable jt;
  /**
   * Shared with pomrefresh, which must pass the same eight headers to setDataVector.
   */
  static Vector vnames;
  /**
   * The constructor builds jt from its own vectors; this model is used only after the first
   * pomrefresh puts it on jt.
   */
  static DefaultTableModel _model = new DefaultTableModel();


  /**
   * args must hold the same seven values that main copied; args[0] selects the poduzece rows.
   */
  public Gk01p03(final String[] args) {

      super.setTitle (Fun.Convert("Održavanje kontnog plana GK unutar 2 godine"));

      setLocation(110, 100);
      setSize(915, 600);
      Fun.center(this);

      // Must run before getFileStats below so that w_konto8 is set when the konto text is cut.
      read_chk();

  	// Na klik X ide poseban handler
      this.addWindowListener (new WindowAdapter () { 
	// Returns without action; the listener added in main closes the connection.
	public void windowClosing (WindowEvent e) {
	    return; 
        }
      });
 
      //***************************************************** 
      // Podaci za tabelu  
      Vector stats = getFileStats(args);

      // Nazivi kolona  
      vnames = new Vector();
      vnames.add(Fun.Convert("Sintetika"));
      vnames.add(Fun.Convert("Konto"));
      vnames.add(Fun.Convert("Naziv"));
      vnames.add(Fun.Convert("Pogonsko I/II"));
      vnames.add(Fun.Convert("Podbil."));
      vnames.add(Fun.Convert("RJ"));
      vnames.add(Fun.Convert("VT"));
      vnames.add(Fun.Convert("Pl.Nab."));

      // JTable 
      jt = new JTable(stats, vnames);
      // 0 turns automatic resizing off, so the preferred widths below hold
      // (76+76+385+125+75+50+50+50 = 887 pixels) and the scroll pane scrolls sideways when the
      // window is narrower.
      jt.setAutoResizeMode(0);
      jt.setColumnSelectionAllowed(false);

      // Scrollpane
      JScrollPane jsp = new JScrollPane(jt);
      // This add is replaced at the end of the constructor, where the same scroll pane is added
      // again at NORTH.
      getContentPane().add(jsp, BorderLayout.CENTER);
      getContentPane().setBounds(75, 90, 800, 800);
      
      
      //font
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      
      //velicina kolona
      jt.getColumnModel().getColumn(0).setPreferredWidth(76);
      jt.getColumnModel().getColumn(1).setPreferredWidth(76);
      jt.getColumnModel().getColumn(2).setPreferredWidth(385);
      jt.getColumnModel().getColumn(3).setPreferredWidth(125);
      jt.getColumnModel().getColumn(4).setPreferredWidth(75);
      jt.getColumnModel().getColumn(5).setPreferredWidth(50);;
      jt.getColumnModel().getColumn(6).setPreferredWidth(50);
      jt.getColumnModel().getColumn(7).setPreferredWidth(50);

      // Desno poravnanje kolona
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      // Column 2, the name, keeps the default left alignment; every other column is right-aligned.
      TableColumn namecol = jt.getColumnModel().getColumn(0);
      namecol.setCellRenderer(renderer_right);
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_right);
      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_right);
      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_right);
      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      namecol5.setCellRenderer(renderer_right);
      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(renderer_right);
      TableColumn namecol7 = jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(renderer_right);

      //***************************************************** 

      // dugmad
      JButton JB_dodavanje = new JButton("Sintetika");
      JB_dodavanje.setMnemonic(KeyEvent.VK_S);
      JButton JB_dodavanjea = new JButton("Analitika");
      JB_dodavanjea.setMnemonic(KeyEvent.VK_A);
      JButton JB_ispravak = new JButton("Ispravak");
      JB_ispravak.setMnemonic(KeyEvent.VK_I); 
      JButton JB_brisi = new JButton("Brisanje");
      JB_brisi.setMnemonic(KeyEvent.VK_B);
      JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
      JB_stampa.setMnemonic(KeyEvent.VK_P);
      JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
      JB_trazi.setMnemonic(KeyEvent.VK_T);
      JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
      JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton JB_help = new JButton(Fun.Convert("Pomo}"));
      JB_help.setMnemonic(KeyEvent.VK_H);
     
      // akcija dugmadi 
      JB_dodavanje.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // autorizacija
          final String[] par = {"", "", "", "", "", "", ""};
          // Indices 0 to 5 carry the context, and index 6 holds the program key Autorizacija
          // checks for this action.
          par[0] = Gk01p03.p_poduzece;
          par[1] = Gk01p03.p_nivo;
          par[2] = Gk01p03.p_skladiste;
          par[3] = Gk01p03.p_trgovina;
          par[4] = Gk01p03.p_godina;
          par[5] = Gk01p03.p_status;
          par[6] = "Gk01p03_1";
          // Kliknuto dugme Dodavanje sintetike
          if ( Autorizacija.Autorizacija(par) ) {
            try {
              // After the check passes, the key in par[6] is swapped for the operator, so the
              // launched program gets the operator in its place.
              par[6] = Gk01p03.p_operater;
              hr.obradex.gk.gk01p01.Gk01p03_1.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } catch (Exception ep) {
              ep.printStackTrace();
            } 
          } else {
            // f1 is passed as the parent of the error shown when authorization fails.
            Fun.Greska(f1);
          }
        } 
      } );

      JB_dodavanjea.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // autorizacija
          final String[] par = {"", "", "", "", "", "", ""};
          par[0] = Gk01p03.p_poduzece;
          par[1] = Gk01p03.p_nivo;
          par[2] = Gk01p03.p_skladiste;
          par[3] = Gk01p03.p_trgovina;
          par[4] = Gk01p03.p_godina;
          par[5] = Gk01p03.p_status;
          // Adding an analytic account is checked under its own key and launches Gk01p04_1 rather
          // than Gk01p03_1.
          par[6] = "Gk01p04_1";
          // Kliknuto dugme Dodavanje analitike
          if ( Autorizacija.Autorizacija(par) ) {
            try {
              par[6] = Gk01p03.p_operater;
              hr.obradex.gk.gk01p01.Gk01p04_1.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } catch (Exception ep) {
              ep.printStackTrace();
            } 
          } else {
            Fun.Greska(f1);
          }
        } 
      } );

      JB_ispravak.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // getSelectedRow returns -1 when no row is selected, which leads to the hint message
          // instead of launching an editor.
          final int yk = jt.getSelectedRow();
          // autorizacija
          final String[] par = {"", "", "", "", "", "", "", "", ""};
          par[0] = Gk01p03.p_poduzece;
          par[1] = Gk01p03.p_nivo;
          par[2] = Gk01p03.p_skladiste;
          par[3] = Gk01p03.p_trgovina;
          par[4] = Gk01p03.p_godina;
          par[5] = Gk01p03.p_status;
          par[6] = "Gk01p03_2";
          // Kliknuto dugme Ispravak
          if ( Autorizacija.Autorizacija(par) ) {
            try {
              if ( yk > -1 ) {
                par[6] = Gk01p03.p_operater;
                // par[7] and par[8] take the trimmed text of the Sintetika and Konto columns of
                // the selected row.
                par[7] = jt.getValueAt(yk, 0).toString().trim();
                par[8] = jt.getValueAt(yk, 1).toString().trim();
                // A blank Sintetika cell marks an analytic row, as getFileStats fills only one of
                // the first two columns; for example, a row with "" and "123456" goes to
                // Gk01p04_2, and a row with "123" and "" goes to Gk01p03_2.
                if ( par[7].compareTo("") == 0 ) 
                  hr.obradex.gk.gk01p01.Gk01p04_2.main(par);
                else
                  hr.obradex.gk.gk01p01.Gk01p03_2.main(par);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
              } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj konto za ispravak"));
              }
            } catch (Exception ep) {
              ep.printStackTrace();
            } 
          } else {
            Fun.Greska(f1);
          }
        } 
      } );
      JB_brisi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          final int yk = jt.getSelectedRow();
          // autorizacija
          final String[] par = {"", "", "", "", "", "", "", "", "", ""};
          par[0] = Gk01p03.p_poduzece;
          par[1] = Gk01p03.p_nivo;
          par[2] = Gk01p03.p_skladiste;
          par[3] = Gk01p03.p_trgovina;
          par[4] = Gk01p03.p_godina;
          par[5] = Gk01p03.p_status;
          par[6] = "Gk01p01_3";
          // Kliknuto dugme Brisi
          if ( Autorizacija.Autorizacija(par) ) {
            try {
              if ( yk > -1 ) { 
                par[6] = Gk01p03.p_operater;
                par[7] = jt.getValueAt(yk, 0).toString().trim();
                par[8] = jt.getValueAt(yk, 1).toString().trim();
                // As for editing, a blank Sintetika cell routes the delete to Gk01p04_3 and any
                // other value routes it to Gk01p03_3.
                if ( par[7].compareTo("") == 0 ) 
                  hr.obradex.gk.gk01p01.Gk01p04_3.main(par);
                else
                  hr.obradex.gk.gk01p01.Gk01p03_3.main(par);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
              } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj konto za brisanje"));
              }
            } catch (Exception ep) {
              ep.printStackTrace();
            } 
          } else {
            Fun.Greska(f1);
          }
        } 
      } );
      JB_stampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // autorizacija
          final String[] par = {"", "", "", "", "", "", "", "", "", ""};
          par[0] = Gk01p03.p_poduzece;
          par[1] = Gk01p03.p_nivo;
          par[2] = Gk01p03.p_skladiste;
          par[3] = Gk01p03.p_trgovina;
          par[4] = Gk01p03.p_godina;
          par[5] = Gk01p03.p_status;
          par[6] = "Gk01p01_5";
          // Kliknuto dugme Stampa
          if ( Autorizacija.Autorizacija(par) ) {
            try {
              par[6] = Gk01p03.p_operater;
              // Printing builds a Gk01p01_5 object from par instead of calling a static main as
              // the other buttons do.
              hr.obradex.gk.gk01p01.Gk01p01_5 myprg = new hr.obradex.gk.gk01p01.Gk01p01_5(par);
              try {
                myprg.wait(100);
              } catch (Exception e) {}
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } catch (Exception ep) {
              ep.printStackTrace();
            } 
          } else {
            Fun.Greska(f1);
          }
        } 
      } );
      JB_trazi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // autorizacija
          final String[]  par = {"", "", "", "", "", "", ""};
          par[0] = Gk01p03.p_poduzece;
          par[1] = Gk01p03.p_nivo;
          par[2] = Gk01p03.p_skladiste;
          par[3] = Gk01p03.p_trgovina;
          par[4] = Gk01p03.p_godina;
          par[5] = Gk01p03.p_status;
          par[6] = "Gk01p01_6";
          // Kliknuto dugme Traži
          if ( Autorizacija.Autorizacija(par) ) { 
            try {
              // Unlike the other actions, par[6] still holds the program key "Gk01p01_6" when the
              // search program is launched, not the operator.
              hr.obradex.gk.gk01p01.Gk01p01_6.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            } catch (Exception ep) {
              ep.printStackTrace();
            } 
          } else {
            Fun.Greska(f1);
          }
        } 
      } );

      JB_refres.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // Reloads the table from the database.
          Gk01p03.pomrefresh();           
        }
      } );

    // Pomoć
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
          // With w_prghelp as set above, this names Gk01p01.pdf in the configured help directory.
          final String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
            Fun.run(ppp);
          } catch (Exception e) {
            e.printStackTrace();
          }
      } 
    } );
      
      // Poruka
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    // Panel za poruke 
    JPanel p1 = new JPanel();
    // The message panel takes the CENTER slot below the table once the scroll pane moves to NORTH.
    p1.add(poruka, BorderLayout.CENTER);

     // Panel za dugmad 
      JPanel p = new JPanel();
      p.add(JB_dodavanje, BorderLayout.CENTER);
      p.add(JB_dodavanjea, BorderLayout.CENTER);
      p.add(JB_ispravak, BorderLayout.CENTER);
      p.add(JB_brisi, BorderLayout.CENTER);
      p.add(JB_stampa, BorderLayout.CENTER);
      p.add(JB_trazi, BorderLayout.CENTER);
      p.add(JB_refres, BorderLayout.CENTER);
      p.add(JB_help, BorderLayout.CENTER);

      Container contentPane = getContentPane();
      // Adding jsp again moves it from CENTER to NORTH, so the table sits on top, the message
      // panel in the middle and the buttons at the bottom.
      contentPane.add(jsp, BorderLayout.NORTH);  
      contentPane.add(p1, BorderLayout.CENTER);    
      contentPane.add(p, BorderLayout.SOUTH);    

      this.addWindowListener (new WindowAdapter () {
        public void windowClosing (WindowEvent e) {
          return; 
        } 
      } );
      

  }
  // Klasa za ispravno prikazivanje datuma u tabeli ako zatreba
  static class DateRenderer extends DefaultTableCellRenderer {
    /**
     * A renderer for date cells; no column in this window uses it.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { }
    public void setValue(Object value) {
      // The formatter is created with the field, so this fallback only runs if formatter was set
      // to null.
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      // A null cell shows as empty text; any other value is given to the formatter.
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    } 
  }

 // Vrati vektor sa obradjenim linijama
 public static Vector getFileStats(final String[] args) {
    // Builds the table rows for poduzece args[0].trim() and the year in p_godina, ordered by konto
    // and then oznaka, and returns null if any step throws.
    String sql_count;
    String sql = "";

    try { 
      sql = "select poduzece      ,        godina        ,        oznaka" +
            "\t      ,\t       nazkon\t      ,\t       pogonsko      ,\t       pogonskod     ,        podbil" + 
            "\t      ,\t       dali_rj       ,        konto\t      ,        dalivt        ,        dali_plan_nab" + 
            "     from tkontpl     where poduzece = ?" + 
            "   and godina   = ?" +
            " order by konto, oznaka";

      // count(*) always returns one row, so the single rs1.next() below is enough to read it.
      sql_count = "select count(*)  from tkontpl  where poduzece = ?" + 
                  "   and   godina = ?";

      String ccc = "";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, args[0].trim());
      stmt_read.setString(2, p_godina);
      ResultSet rs = stmt_read.executeQuery();     
      
  	  PreparedStatement stmt_count = con.prepareStatement(sql_count);
  	  stmt_count.setString(1, args[0].trim());
  	  stmt_count.setString(2, p_godina);
  	  ResultSet rs1	= stmt_count.executeQuery();
  	  rs1.next();
      wbrojac = rs1.getInt(1);
  	  rs1.close();
  	  stmt_count.close();

      // Vektor za sve redove 
      Vector results = new Vector();
      Vector red = null;

      // Stops at whichever comes first, wbrojac or the end of the result set, so rows added
      // between the two queries are not read.
      for (int i = 0; i < wbrojac && rs.next(); i++) {
        red = new Vector();          
        int pom = rs.getInt("oznaka");
        // oznaka 1 gives a synthetic row: for a konto "12345678" column 0 gets "123" and column 1
        // stays empty. Any other oznaka leaves column 0 empty and puts "123456" in column 1 when
        // w_konto8 is 0, or "12345678" otherwise.
        if (pom == 1) {
           ccc = rs.getString("konto").substring(0, 3);
           red.add(ccc);
           red.add("");
        } else {
           red.add("");
           if (w_konto8 == 0) {
             ccc = rs.getString("konto").substring(0, 6);
           } else {
             ccc = rs.getString("konto");
           }
           red.add(ccc);
        }
        red.add(rs.getString("nazkon"));
        // The two values are joined into one cell, for example "1 / 2"; a null value shows as the
        // text "null" through string concatenation.
        red.add(rs.getString("pogonsko") + " / " + rs.getString("pogonskod"));
        red.add(rs.getString("podbil"));
        red.add(rs.getString("dali_rj"));
        red.add(rs.getString("dalivt"));
        red.add(rs.getString("dali_plan_nab"));
        results.add(red);
      }
      
      rs.close(); 
      stmt_read.close(); 
      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());            
      // Callers pass this result straight to JTable or setDataVector.
      return null;
    }
  }

    /**
     * Reads the first tchk row for p_poduzece and program 'Gk01p03' (ordered by its first three
     * columns) and parses column 5 into w_konto8. With no row, or on any exception, w_konto8 keeps
     * its value; the method always returns true.
     */
    private boolean read_chk() {
        try {
            String sql = "select * from tchk where  poduzece     = ?" +
                    " and program  = 'Gk01p03' " +
                    " order by 1,2,3 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                w_konto8 = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

 // Osvježi  
 public static void pomrefresh() {
   // Rebuilds the same seven-value context the buttons use; getFileStats reads only index 0 from
   // it.
   final String[] par = {"", "", "", "", "", "", ""};
   par[0] = p_poduzece;
   par[1] = p_nivo;
   par[2] = p_skladiste;
   par[3] = p_trgovina;
   par[4] = p_godina;
   par[5] = p_status;
   par[6] = p_operater;
   final Vector pom = getFileStats(par);
   // Replacing the data vector and the model rebuilds the table columns, so the widths and
   // renderers below must be set again. Columns 6 and 7 get 60 here instead of the constructor's
   // 50.
   _model.setDataVector(pom, vnames);
   jt.setModel(_model);
   jt.getColumnModel().getColumn(0).setPreferredWidth(76);
   jt.getColumnModel().getColumn(1).setPreferredWidth(76);
   jt.getColumnModel().getColumn(2).setPreferredWidth(385);
   jt.getColumnModel().getColumn(3).setPreferredWidth(125);
   jt.getColumnModel().getColumn(4).setPreferredWidth(75);
   jt.getColumnModel().getColumn(5).setPreferredWidth(50);;
   jt.getColumnModel().getColumn(6).setPreferredWidth(60);
   jt.getColumnModel().getColumn(7).setPreferredWidth(60);
   // Desno poravnanje kolona
   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   TableColumn namecol = jt.getColumnModel().getColumn(0);
   namecol.setCellRenderer(renderer_right);
   TableColumn namecol1 = jt.getColumnModel().getColumn(1);
   namecol1.setCellRenderer(renderer_right);
   TableColumn namecol3 = jt.getColumnModel().getColumn(3);
   namecol3.setCellRenderer(renderer_right);
   TableColumn namecol4 = jt.getColumnModel().getColumn(4);
   namecol4.setCellRenderer(renderer_right);
   TableColumn namecol5 = jt.getColumnModel().getColumn(5);
   namecol5.setCellRenderer(renderer_right);
   TableColumn namecol6 = jt.getColumnModel().getColumn(6);
   namecol6.setCellRenderer(renderer_right);
   TableColumn namecol7 = jt.getColumnModel().getColumn(7);
   namecol7.setCellRenderer(renderer_right);
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("")); 
 }

	
  /**
   * Needs at least seven arguments in the order poduzece, nivo, skladiste, trgovina, godina,
   * status, operater; fewer throws before the try block.
   */
  public static void main (final String[] args) {
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];
    try {
       
        // ucitava parametre za upravljanje xml
  	try {
  		// A failure here is only printed, and the option reads below still run with "N/A" passed
  		// as their default.
  		hr.obradex.util.IniXml.IniXml();
  	} catch (Exception ep)
  	{
  		ep.printStackTrace();
  	}

      helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
      dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
      dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

      try {
          String databaseDriverName = dbDriver;
          // Loads and instantiates the configured driver class so that DriverManager can find it
          // for dbUrl.
          Class.forName(databaseDriverName).newInstance();
          // A failed connection is shown and the window is not opened.
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          Fun.ErrDialog(null, sqle.getLocalizedMessage());
          return;
      }

      // Built only after con is open, since the constructor queries tchk and tkontpl through it.
      final Gk01p03 tf = new Gk01p03(args);
      tf.addWindowListener(new WindowAdapter() {
          // Closes the shared connection when the window is closed.
          public void windowClosing(final WindowEvent e) {
              try {
                  con.close();
              } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
              }
              return;
          } });
      tf.setVisible (true);
      }
    catch (Exception e) {
      e.printStackTrace(); 
      System.out.println("Error in main");
    }
  }
}
