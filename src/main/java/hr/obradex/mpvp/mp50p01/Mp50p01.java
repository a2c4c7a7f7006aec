/*
 * Shows a company's comment configuration as a four-column table read from tkomentar, and opens
 * other forms that add, edit or delete entries. The constructor loads settings through IniXml,
 * opens one JDBC connection kept in con, builds the table from getFileStats and wires the buttons.
 * Most buttons first call Autorizacija with the session context plus a form identifier in par[6],
 * then pass the same array to the child form with par[6] replaced by the operator. The frame
 * itself goes to child forms through f1, and pomrefresh reloads the table from the same connection
 * and query as the constructor.
 */
package hr.obradex.mpvp.mp50p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp50p01 extends MyJFrame {

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Mp50p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

    /**
     * Connection settings read from the IniXml options; a key missing from the configuration
     * leaves the literal "N/A".
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat ="";
    
    /**
     * The single connection used for every query in this frame; it is opened in the constructor
     * and closed when the window closes.
     */
    public Connection con;
    /**
     * Number of tkomentar rows for the company as counted on the last load; getFileStats uses it
     * as an upper bound on the rows it reads.
     */
    public int wbrojac=0;
    protected JLabel poruka;

    /**
     * Extra SQL spliced between the hidden filter and the order by, so it must read as a
     * continuation of the where clause, e.g. " and t1.program = 'X'"; the default single space
     * leaves the query unchanged.
     */
    public String sql_where=" ";

    /**
     * Session context taken from the command-line arguments in order 0 to 6 and forwarded in the
     * same positions to Autorizacija and to every child form.
     */
    public String w_poduzece ="0";
    public String w_nivo     ="0";
    public String w_skladiste="0";
    public String w_trgovina ="0";
    public String w_godina   ="0";
    public String w_status   ="0";
    public String w_operater ="";


    /**
     * Refers to this frame, because inside the anonymous listeners "this" means the listener, and
     * child forms need the frame itself.
     */
    Mp50p01 f1;
    JTable jt;
    public JTextArea w_komentar;
    Vector vnames;
    /**
     * Model used once pomrefresh runs; until then the table uses the model JTable built from the
     * constructor's row vector.
     */
    DefaultTableModel _model = new DefaultTableModel();

    /**
     * Needs at least seven arguments; with fewer, an index error escapes to main, which prints
     * "Error in main" and shows no window.
     */
    public Mp50p01(String[] args) {
        super.setTitle(Fun.Convert("Odr`avanje konfiguracije komentara"));
        setLocation(110, 100);
        setSize(800, 530);
      f1=this;

        w_poduzece =args[0];
        w_nivo     =args[1];
        w_skladiste=args[2];
        w_trgovina =args[3];
        w_godina   =args[4];
        w_status   =args[5];
        w_operater =args[6];

        // Options must be loaded before the get calls below; a failure is only printed, so every
        // setting then falls back to "N/A".
        try {IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		
		
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat= IniXml.opcije.get("dateFormat", "N/A");

        // The driver class is loaded by name before DriverManager is asked for a connection; on
        // any failure con stays null and the first query in getFileStats throws, which makes it
        // return null.
        try {
          String databaseDriverName =dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
          catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        
          // Closes the shared connection on window close; any exception, including the one thrown
          // when con was never opened, is ignored.
          addWindowListener(new WindowAdapter() {                    
          public void windowClosing(WindowEvent e) {                 
            try {                                                    
              con.close();                                           
            } catch (Exception ex) {;}                               
          }                                                          
        });                                                          


        w_komentar=new JTextArea(2,50);
        w_komentar.setLineWrap(false);
        w_komentar.setText(" ");



     // Rows are vectors of program, redni, opis and brredova, matching the four header names added
     // next.
     Vector stats =  getFileStats();
      vnames = new Vector();
      vnames.add(Fun.Convert("Program "));
      vnames.add(Fun.Convert("Redni"));
      vnames.add(Fun.Convert("Opis "));
      vnames.add(Fun.Convert("br.redova"));

      jt = new JTable(stats,vnames);
      // Auto-resize is off so the preferred widths below hold: 180 + 80 + 397 + 110 = 767 pixels,
      // which fits the 800-pixel frame.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      JScrollPane jsp = new JScrollPane(jt);
      getContentPane().add(jsp, BorderLayout.CENTER);
      getContentPane().setBounds(75,95,800,800);
      Font pomfont=new Font("Dialog",Font.BOLD,15);
      jt.getTableHeader().setFont(pomfont);






      jt.getColumnModel().getColumn(0).setPreferredWidth(180);
      jt.getColumnModel().getColumn(1).setPreferredWidth(80);
      jt.getColumnModel().getColumn(2).setPreferredWidth(397);
      jt.getColumnModel().getColumn(3).setPreferredWidth(110);
       DefaultTableCellRenderer renderer_right    = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
       DefaultTableCellRenderer renderer_center    = new DefaultTableCellRenderer();
       renderer_center.setHorizontalAlignment( SwingConstants.CENTER );

       // Columns 1 (redni) and 3 (brredova) are numbers read as strings, so they get a
       // right-aligned renderer.
       TableColumn namecol1 = jt.getColumnModel().getColumn(1);
       namecol1.setCellRenderer(renderer_right);
       TableColumn namecol3 = jt.getColumnModel().getColumn(3);
       namecol3.setCellRenderer(renderer_right);

   
      JButton JB_dodavanje = new JButton("Dodavanje");
      JB_dodavanje.setMnemonic('D');
      JButton JB_ispravak = new JButton("Ispravak");
      JB_ispravak.setMnemonic('I');
      JButton JB_brisi = new JButton("Brisanje");
      JB_brisi.setMnemonic('B');
      JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
      JB_stampa.setMnemonic('P');
      JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
      JB_trazi.setMnemonic('T');
      JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
      JB_refres.setMnemonic('O');
      JButton JB_help = new JButton(Fun.Convert("Pomo}"));
      JB_help.setMnemonic('H');
      JButton JB_test = new JButton(Fun.Convert("Test"));
      JB_test.setMnemonic('S');

       JB_dodavanje.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {

          // Positions 0 to 5 carry the session context and position 6 names the form, so
          // Autorizacija can decide per form; after a successful check position 6 is reused for
          // the operator.
          String[] par ={"","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Mp50p01_1";

          if(Autorizacija.Autorizacija(par)){
                     try {
                     par[6] =w_operater;
                     Mp50p01_1.main(par,f1 );
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(""));
                     } catch ( Exception ep) {ep.printStackTrace();}
                     } else {Fun.ErrDialog(null, "Niste autorizirani!");}
           }
       });
       JB_ispravak.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
          // getSelectedRow returns -1 when nothing is selected; that case only shows a prompt in
          // poruka and opens no form.
          int yk = jt.getSelectedRow();

          String[] par ={"","","","","","","","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Mp50p01_2";

          if(Autorizacija.Autorizacija(par)){
                     try {

                     if( yk > -1) {
                        par[6] =w_operater;
                        // Program and redni, columns 0 and 1 of the selected row, go in positions
                        // 7 and 8 to identify the entry for the edit form.
                        par[7] =jt.getValueAt(yk,0).toString();
                        par[8] =jt.getValueAt(yk,1).toString();
                        Mp50p01_2.main(par,f1 );
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                      } else {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj komentar za ispravak"));
                      }
                     } catch ( Exception ep) {ep.printStackTrace();}
                     } else {Fun.ErrDialog(null, "Niste autorizirani!");}
          }
       });
       // Same pattern as the edit button: authorisation under "Mp50p01_3", then program and redni
       // of the selected row in positions 7 and 8.
       JB_brisi.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
          int yk = jt.getSelectedRow();

        
          String[] par ={"","","","","","","","","",""};

          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Mp50p01_3";

          if(Autorizacija.Autorizacija(par)){
          
                     try {

                     if( yk > -1) {
                        par[6] =w_operater;
                        par[7] =jt.getValueAt(yk,0).toString();
                        par[8] =jt.getValueAt(yk,1).toString();
                        
                         Mp50p01_3.main(par,f1 );
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(""));
                      } else {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj komentar za brisanje"));
                      }
                     } catch ( Exception ep) {ep.printStackTrace();}
                     } else {Fun.ErrDialog(null, "Niste autorizirani!");}
          }
       });
       // After a successful authorisation check this only clears the status label; no print form
       // is opened.
       JB_stampa.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {

          String[] par ={"","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Mp50p01_4";

          if(Autorizacija.Autorizacija(par)){
                     try {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                     } catch ( Exception ep) {ep.printStackTrace();}
                     } else {Fun.ErrDialog(null, "Niste autorizirani!");}

          }
       });
       // Like the print button, a successful check only clears poruka.
       JB_trazi.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {

          String[] par ={"","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Mp50p01_6";
                
          if(Autorizacija.Autorizacija(par)){
                     try {
                     
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(""));
                     } catch ( Exception ep) {ep.printStackTrace();}
                     } else {Fun.ErrDialog(null, "Niste autorizirani!");}
          }
       });

      JB_refres.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
          pomrefresh();
          }
      });
      JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory unset this becomes "N/A/Mp50p01.pdf".
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {e.printStackTrace();}
			}
		});
      // Unlike the other actions, this one makes no Autorizacija call; the form name in position 6
      // is overwritten before use.
      JB_test.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
          int yk = jt.getSelectedRow();
         
          String[] par ={"","","","","","","","",""};
            
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Vp04p03_komentar"; 
          try {

              if( yk > -1) {
              
              par[6] =w_operater;
              par[7] =jt.getValueAt(yk,0).toString();
              par[8] =jt.getValueAt(yk,1).toString();
              // Receives the w_komentar text area rather than the frame, so the called code works
              // with that area instead of with f1.
              Mp50p01_komentar.main(par,w_komentar);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
              
           } else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Selektiraj komentar za test"));
           }
          } catch ( Exception ep) {ep.printStackTrace();}

          }
      });

    // Status line shared by all the handlers; each one either clears it or sets a red prompt.
    poruka= new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);
    
    
    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak,  BorderLayout.CENTER);
    p.add(JB_brisi,    BorderLayout.CENTER);
    p.add(JB_stampa,    BorderLayout.CENTER);
    p.add(JB_refres,    BorderLayout.CENTER);
    p.add(JB_help,    BorderLayout.CENTER);
    p.add(JB_test,    BorderLayout.CENTER);



    Container contentPane = getContentPane();
    // Adding the scroll pane again moves it from the center to the top, leaving the center for the
    // status panel and the bottom for the buttons.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    setContentPane(contentPane);
    Fun.center(this);
	}
       /////////////////////////////////////////////////////////
       ///////  Formater za datum         //////////////////////
       /////////////////////////////////////////////////////////

       class DateRenderer extends DefaultTableCellRenderer {
          /**
           * Built from the configured dateFormat pattern, so the constructor must have read that
           * setting before any instance is created.
           */
          DateFormat formatter;
          public DateRenderer() { formatter = new SimpleDateFormat(dateFormat); }

          /**
           * Falls back to the locale's default date format if no formatter exists, shows an empty
           * cell for null, and always right-aligns the value.
           */
          public void setValue(Object value) {
          if (formatter==null) {
          formatter = DateFormat.getDateInstance();
          setHorizontalAlignment( SwingConstants.RIGHT );
          }
          setText((value == null) ? "" : formatter.format(value));
          setHorizontalAlignment( SwingConstants.RIGHT );
          }
        }

       //////////////////////////////////////////////////////////
       //                                                      //
       //    getFileStats()        cita komentare iz tkomentar //
       //                                                      //
       //////////////////////////////////////////////////////////

        public Vector getFileStats(){
        try {

        // Selects the company's rows with hidden = 0; the company code is bound as the first
        // parameter, not written into the text.
        String sql="";              sql=sql+        "select         "+
                                    "t1.poduzece  ,        "+
                                    "t1.program   ,        "+
                                    "t1.redni     ,        "+
                                    "t1.opis      ,        "+
                                    "t1.brredova     "+

                  " from  tkomentar t1 "+

                  " where t1.poduzece = ? and  hidden = 0 "    ;


           // Ordering by company, program and redni keeps the table order stable between
           // refreshes.
           sql = sql + sql_where + " order by poduzece,program,redni";

       // Counts every row of the company, including hidden ones, so the count is at least the
       // number of rows the main query returns.
       String sql_count = "select count(*) from tkomentar t1 "+

                          " where t1.poduzece = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          PreparedStatement stmt_count = con.prepareStatement(sql_count);
          stmt_count.setString(1, w_poduzece);
          ResultSet rs1 = stmt_count.executeQuery();
          // A count query always yields one row, so next() is called once without a check.
          rs1.next();
          wbrojac = rs1.getInt(1);
          rs1.close();
          stmt_count.close();


          Vector results = new Vector();
          Vector red = null;
          int i=0;
            // Stops at whichever comes first, wbrojac rows or the end of the result set; with a
            // count of 5 and 3 visible rows, the loop ends after 3.
            for (i=0; (i<wbrojac) && (rs.next()); i++ ) {
                red = new Vector();
                red.add(rs.getString("program"));
                red.add(rs.getString("redni"  ));
                red.add(rs.getString("opis"      ));
                red.add(rs.getString("brredova"    ));

                results.add(red);
            }
          rs.close();
          stmt_read.close();
          return results;
        } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return null;
         }
      }
    /**
     * Reloads the rows into _model and installs it on the table; the par array built first is not
     * passed anywhere.
     */
    public void pomrefresh( )  {
      String[] par ={"","","","","","",""};
      par[0]=w_poduzece;
      par[1]=w_nivo;
      par[2]=w_skladiste;
      par[3]=w_trgovina;
      par[4]=w_godina;
      par[5]=w_status;
      par[6]=w_operater;
     
      Vector pom = getFileStats();
      _model.setDataVector(pom,vnames);
      // Installing a model rebuilds the table's columns from it, so the widths, header font and
      // renderers set in the constructor are lost and must be applied again below.
      jt.setModel( _model );
      Font pomfont=new Font("Dialog",Font.BOLD,15);
      jt.getTableHeader().setFont(pomfont);




      jt.getColumnModel().getColumn(0).setPreferredWidth(180);
      jt.getColumnModel().getColumn(1).setPreferredWidth(80);
      jt.getColumnModel().getColumn(2).setPreferredWidth(397);
      jt.getColumnModel().getColumn(3).setPreferredWidth(110);
      DefaultTableCellRenderer renderer_right    = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
      DefaultTableCellRenderer renderer_center    = new DefaultTableCellRenderer();
      renderer_center.setHorizontalAlignment( SwingConstants.CENTER );

      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_right);
      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_right);
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(""));
   }
    /**
     * Any exception while building the frame, such as missing arguments, is printed together with
     * "Error in main", and no window appears.
     */
    public static void main(String[] args)
    {
      try
      {
        Mp50p01 tf = new Mp50p01(args);
        tf.setVisible(true);
      }
      catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
    }
}
