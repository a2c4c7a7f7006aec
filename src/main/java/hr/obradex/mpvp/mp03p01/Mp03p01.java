/*
 * Shows the warehouses of one company in a table and launches add, edit, print, receipt-header and
 * business-premises forms for them. The constructor takes the session context from args, reads
 * settings through IniXml, opens a JDBC connection, and fills the table once from getFileStats.
 * Each action button first checks Autorizacija with the context plus a program name, and row-based
 * actions then read company and warehouse codes from the selected row. pomrefresh reruns
 * getFileStats and rebuilds the table, and the window listener closes the shared connection on
 * exit.
 */
package hr.obradex.mpvp.mp03p01;

import hr.obradex.mpvp.mp50p02.Mp50p02;
import hr.obradex.mpvp.vp03p01.Vp03p06;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame that owns one database connection for its lifetime; getFileStats and any child form handed
 * f1 depend on con being opened in the constructor.
 */
public class Mp03p01 extends MyJFrame { 


  public String w_prghelp="Mp03p01";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath ="";
  public String pdfDirectory="";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Stays null when driver loading or connecting fails; the constructor then only shows an error
   * dialog and continues building the window.
   */
  public Connection con;
  /**
   * Holds the row count from the most recent getFileStats call and caps how many result rows are
   * read.
   */
  public int wbrojac=0;

  protected JLabel poruka ;
  /**
   * Session context copied from args[0] to args[5] and later forwarded to Autorizacija and to the
   * child forms.
   */
  public  String w_poduzece="0";
  public  String w_nivo="0"; 
  public  String w_skladiste="0"; 
  public  String w_trgovina="0"; 
  public  String w_godina="0"; 
  public  String w_status="0"; 
  public  String w_operater="";  

  /**
   * Reference to this frame, handed to child forms so they receive this window rather than the
   * anonymous listener.
   */
  Mp03p01 f1;
  JTable jt;
  /**
   * Column headers, reused by pomrefresh when the table data is replaced.
   */
  Vector vnames;
  /**
   * Not used by the first table, which builds its own model from stats and vnames; pomrefresh
   * switches the table over to this model.
   */
  DefaultTableModel _model = new DefaultTableModel();

   /**
    * args needs at least seven entries, in the order company, level, warehouse, shop, year,
    * status, operator; fewer throws before the window is built.
    */
   public Mp03p01(String args[]) {
    super.setTitle(Fun.Convert("Odr`avanje skladi{ta")); 
    setLocation(110,100);
    setSize(800,530);

    f1= this;
    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];


	try {

            try {
			   // A failure here is only printed, and the option reads below then fall back to
			   // "undef".
			   IniXml.IniXml();
		}
		catch (Exception ep ) {
                      ep.printStackTrace();
		    }

		// Each missing option becomes the literal "undef", so a missing dbDriver makes
		// Class.forName fail and leads to the connection error dialog.
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
        try
      {
       // Load the database driver
        String databaseDriverName=dbDriver;
         // Loads the JDBC driver class by name so DriverManager can find it before getConnection.
         Class.forName(databaseDriverName).newInstance();
         // Get a Connection to the database
 		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

     }
   catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         Fun.ErrDialog(null, "Nema konekcije na bazu!");
      }

       }
	catch (Exception e) {
          e.printStackTrace();
	}

     // Closing the window closes con; any exception, including one thrown because con is null, is
     // swallowed.
     addWindowListener(new WindowAdapter(){
         public void windowClosing(WindowEvent e)
          {
          try
          {
              con.close();
          }
          catch (Exception e1) {}
         }
   } );

    // Loads the rows for the company in args[0]; getFileStats returns null if any step fails.
    Vector stats = getFileStats(args[0]);
    vnames=new Vector();
    vnames.add(Fun.Convert("Poduze}e"));
    vnames.add(Fun.Convert("Skladi{te"));
    vnames.add(Fun.Convert("Naziv skladi{ta "));
    vnames.add(Fun.Convert("Tip skl."));
    vnames.add(Fun.Convert("Fiskalizacija"));
    vnames.add(Fun.Convert("Poslovni prostor"));
    // This constructor wraps stats and vnames in a model of its own, which is separate from
    // _model.
    jt = new JTable ( stats, vnames );
    jt.setAutoResizeMode ( 0 );
    jt.setColumnSelectionAllowed ( false );
    JScrollPane jsp = new JScrollPane ( jt );
    getContentPane(). add ( jsp , "Center");
    getContentPane().setBounds(75,90,800,800);
    Font pomfont = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(338);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(90);
    jt.getColumnModel().getColumn(5).setPreferredWidth(130);
    TableColumn  namecol = jt.getColumnModel().getColumn(0);
    // One right-aligned renderer is shared by columns 0, 1, 3, 4 and 5; column 2, the name, keeps
    // the default alignment.
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    namecol.setCellRenderer(renderer);
    TableColumn  namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer);


    TableColumn  namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer);

    TableColumn  namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer);

    TableColumn  namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer);



    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic((int)'D');
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic((int)'I');
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic((int)'B');
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic((int)'P');
    JButton JB_glava = new JButton(Fun.Convert("Glava ra~una"));
    JB_glava.setMnemonic((int)'G');
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic((int)'O');
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic((int)'H');
    JButton JB_prostor = new JButton(Fun.Convert("Posl. prostor"));
    JB_prostor.setMnemonic((int)'S');

  // Add: Autorizacija gets the six context values plus the target program name in slot 6, and only
  // on success opens Mp03p01_1 for the current company.
  JB_dodavanje.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent event) {
    String[] par = {"","","","","","",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = "Mp03p01_1";

   // When the check fails, a dialog is shown and no form opens.
   if (Autorizacija.Autorizacija(par)) {
        try {
        String[] wparm={""};
        wparm[0]= w_poduzece;
        Mp03p01_1.main(wparm, f1);
  	  	poruka.setForeground(java.awt.Color.red);
	      poruka.setText(Fun.Convert(""));
       }
     catch (Exception ep) {
         ep.printStackTrace();
      }
     }
   else {
   Fun.ErrDialog(null, "Niste autorizirani!");
       }

      }
    });

    // Edit: needs both authorization and a selected row, then opens Mp03p01_2 with the row's
    // company and warehouse codes plus the session company.
    JB_ispravak.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
     int yk=jt.getSelectedRow();
    String[] par = {"","","","","","",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = "Mp03p01_2";

   if (Autorizacija.Autorizacija(par)) {
        try {
              // getSelectedRow returns -1 when nothing is selected, which shows a prompt in poruka
              // instead of opening the form.
              if (yk>-1) {
               String[] wparm={"","",""};
               wparm[0]=jt.getValueAt(yk,0).toString();
               wparm[1]=jt.getValueAt(yk,1).toString();
               wparm[2] = w_poduzece;
               Mp03p01_2.main(wparm, f1);
  				   poruka.setForeground(java.awt.Color.red);
				   poruka.setText(Fun.Convert(""));
      				}
   				else {
                poruka.setForeground(java.awt.Color.red);
    		       poruka.setText(Fun.Convert("Selektiraj skladi{te za ispravak"));
      				}
        }
      catch (Exception ep) {
        ep.printStackTrace();
      }
      }
      else {
   Fun.ErrDialog(null, "Niste autorizirani!");
        }
      }
    });


  	  // Delete: after authorization and row selection it opens no form and deletes nothing; it
  	  // only writes a fixed message into poruka. Without a selection it writes a different prompt.
  	  JB_brisi.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
       int yk=jt.getSelectedRow();

    String[] par = {"","","","","","",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = "Mp03p01_3";
   if (Autorizacija.Autorizacija(par)) {
        try {
          if (yk>-1) {
           String[] wparm={"","",""};
           wparm[0]=jt.getValueAt(yk,0).toString();
           wparm[1]=jt.getValueAt(yk,1).toString();
           wparm[2] = w_poduzece;
                    poruka.setForeground(java.awt.Color.red);
    		      poruka.setText(Fun.Convert("Zbog fiskalizacije nema brisanja skladi\u0161ta !!"));
      				}
          else {
              poruka.setForeground(java.awt.Color.red);
    	       poruka.setText(Fun.Convert("Selektiraj skladi{te za brisanje"));
      		   }
        }
     catch (Exception ep) {
       ep.printStackTrace();
     }
    }
     else {
   Fun.ErrDialog(null, "Niste autorizirani!");
        }
    }
    });


 // Print: after authorization it runs Mp03p01_5 for the session company; no row selection is
 // needed.
 JB_stampa.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
    String[] par = {"","","","","","",""};
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = "Mp03p01_5";
   if (Autorizacija.Autorizacija(par)) {
        try {
         String[] wparm={""};
         wparm[0] = w_poduzece;
         Mp03p01_5 myprg = new Mp03p01_5();
         myprg.main(wparm);
  	    	     poruka.setForeground(java.awt.Color.red);
		     poruka.setText(Fun.Convert(""));
		      }
   catch (Exception ep) {
     ep.printStackTrace();
    }
     }
     else {
   Fun.ErrDialog(null, "Niste autorizirani!");
        }
    }
    });


  // Refresh needs no authorization and rereads the table from the database.
  JB_refres.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
     pomrefresh();
    }
   });

  // Opens the help PDF at helpDirectory/Mp03p01.pdf through Fun.run; with no helpDirectory option
  // the path starts with "undef".
  JB_help.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
     String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
          try {
          Fun.run(ppp);
          }
          catch (Exception e)
          {e.printStackTrace();}

    }
   });


 // Business premises: passes an 11-slot array to Mp50p02. The row company goes in slot 0 and the
 // row warehouse code in slots 2 and 7, with session values in 1 and 3 to 6, "0" in 8, and slots 9
 // and 10 left empty.
 JB_prostor.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
     int yk=jt.getSelectedRow();
    String[] par = {"","","","","","",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = "Mp50p02";

   if (Autorizacija.Autorizacija(par)) {
        try {
   if (yk>-1) {
               String[] wparm={"","","","","","","","","","",""};
               wparm[0]=jt.getValueAt(yk,0).toString();
               wparm[1] = w_nivo;
               wparm[2]=jt.getValueAt(yk,1).toString();
               wparm[3] = w_trgovina;
               wparm[4] = w_godina;
               wparm[5] = w_status;
               wparm[6] = w_operater;
               wparm[7] = jt.getValueAt(yk,1).toString();
		    	wparm[8] = "0";
               Mp50p02.main(wparm, f1);
  				   poruka.setForeground(java.awt.Color.red);
				   poruka.setText(Fun.Convert(""));
      				}
   				else {
                poruka.setForeground(java.awt.Color.red);
    		       poruka.setText(Fun.Convert("Selektiraj skladi{te za unos PP"));
      				}
		      }
   catch (Exception ep) {
     ep.printStackTrace();
    }
     }
     else {
   Fun.ErrDialog(null, "Niste autorizirani!");
        }
    }
    });


 // Receipt header: like the premises action, but it opens Vp03p06 without an owner frame, leaves
 // slot 7 empty and puts the warehouse code in slot 8.
 JB_glava.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
     int yk=jt.getSelectedRow();
    String[] par = {"","","","","","",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = "Vp03p06";

   if (Autorizacija.Autorizacija(par)) {
        try {
   if (yk>-1) {
               String[] wparm={"","","","","","","","","","",""};
               wparm[0]=jt.getValueAt(yk,0).toString();
               wparm[1] = w_nivo;
               wparm[2]=jt.getValueAt(yk,1).toString();
               wparm[3] = w_trgovina;
               wparm[4] = w_godina;
               wparm[5] = w_status;
               wparm[6] = w_operater;
               wparm[7] = "";
               wparm[8] = jt.getValueAt(yk,1).toString();
               Vp03p06.main(wparm);
               poruka.setForeground(java.awt.Color.red);
				   poruka.setText(Fun.Convert(""));
      				}
   				else {
                poruka.setForeground(java.awt.Color.red);
    		       poruka.setText(Fun.Convert("Selektiraj skladi{te za unos glave ra~una"));
      				}
		      }
   catch (Exception ep) {
     ep.printStackTrace();
    }
     }
     else {
   Fun.ErrDialog(null, "Niste autorizirani!");
        }
        }
    });



    // poruka is created here, after the listeners that use it are registered; it only exists by
    // the time a button can be clicked because the constructor finishes first.
    poruka = new JLabel(" ");  //pomocna labela za ispis poruke krivog unosa ispod svega
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka .setForeground(java.awt.Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      JPanel p1=new JPanel();
    p1.add(poruka, "Center");

    JPanel p=new JPanel();
    p.add(JB_dodavanje,"Center");
    p.add(JB_ispravak,"Center");
    p.add(JB_brisi,"Center");
    p.add(JB_stampa,"Center");
    p.add(JB_glava,"Center");
    p.add(JB_refres,"Center");
    p.add(JB_help,"Center");
    p.add(JB_prostor,"Center");


    Container contentPane = getContentPane();
    // jsp was already added at Center; adding it again to the same container moves it, so the
    // final layout has the table at North, the message at Center and the buttons at South.
    contentPane.add(jsp,"North");
    contentPane.add(p1,"Center");
    contentPane.add(p, "South");
    Fun.center(this);
  }

  /**
   * Replaces the table data with a fresh query for w_poduzece. The local par array is filled but
   * not passed to anything.
   */
  public void pomrefresh() {

    String[] par = {"","","","","","",""};
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;
    Vector pom = getFileStats(w_poduzece);
    // setDataVector followed by setModel makes JTable recreate its columns from the model, which
    // drops the widths and renderers set earlier, so those are applied again below.
    _model.setDataVector( pom , vnames  );
    jt.setModel(_model);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(338);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(90);
    jt.getColumnModel().getColumn(5).setPreferredWidth(130);
    TableColumn  namecol = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    namecol.setCellRenderer(renderer);

    TableColumn  namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer);

    TableColumn  namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer);

    TableColumn  namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer);

    TableColumn  namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer);

	poruka.setForeground(java.awt.Color.red);
	poruka.setText(Fun.Convert(""));
  }


   /**
    * Runs a count query and a row query for one company and turns each row into a six-element
    * Vector that matches vnames. Any exception, including a non-numeric w_poduzece or a null con,
    * is printed and null is returned.
    */
   public Vector getFileStats(String w_poduzece) {
     try {
      // prostor is the matching tprostorp code, or null when no row exists. zat comes from the
      // most recent tprostor row by datum_primjene: ozn_zat, else ''. It matches
      // oznaka_pp against the warehouse code formatted as text. to_char with '9999' pads with a
      // leading space, so trim is needed for 7 to match '7'.
      String sql = "select   t1.poduzece , t1.sifskla  , t1.nazskla  , t1.tipskla  , t1.fiskal," +
                "    (select coalesce(tprostorp.sifpro,0)   from tprostorp   where tprostorp.poduzece=t1.poduzece and         tprostorp.sifpro=t1.sifskla) as prostor, "+
                " (select coalesce(tprostor.ozn_zat,'')   from tprostor   where tprostor.poduzece=t1.poduzece and         tprostor.oznaka_pp=trim(to_char(t1.sifskla,'9999'))   order by tprostor.datum_primjene desc limit 1) as zat"+
                "   from tskladis t1 "+
                " where t1.poduzece = ?"+
	            " order by t1.poduzece, t1.sifskla ";

      // Run before reading the rows, and its result caps the read loop through wbrojac.
      String sql_count = "select count(*) from tskladis where poduzece = ?";
      // The company code is trimmed and parsed, so " 3" becomes 3; a non-numeric value throws and
      // ends in the null return.
      int poduzeceId = Integer.parseInt(w_poduzece.trim());
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, poduzeceId);
      ResultSet rs = stmt_read.executeQuery();
      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setInt(1, poduzeceId);
      ResultSet rs1 = stmt_count.executeQuery();

      rs1.next();
      wbrojac=rs1.getInt(1);
      rs1.close();
      stmt_count.close();


      Vector results = new Vector();

      Vector red=null;
      int i=0;
      int  prostor=0;
      String szat="";
      int izat=0;
      String opispp="";

      // Stops at whichever comes first, wbrojac rows or the end of the result set. For example, a
      // count of 4 with 4 returned rows gives 4 table rows.
      while (i<wbrojac && rs.next() ) {
       red = new Vector();
       red.add(Fun.myGetString(rs,"poduzece"));
       red.add(Fun.myGetString(rs,"sifskla"));
       red.add(Fun.myGetString(rs,"nazskla").trim());
       red.add(Fun.myGetString(rs,"tipskla"));
       red.add(Fun.myGetString(rs,"fiskal"));
       prostor=Fun.myGetInt(rs,"prostor");
       szat=Fun.myGetString(rs,"zat");
       izat=Fun.Str2Int(szat);
       opispp="";
       // The status column is chosen from zat first and prostor second. For example, zat "1" gives
       // "Zatvoren" and zat "0" gives "Prijavljen". If zat is neither and prostor is, say, 12, the
       // result is "Nije prijavljen"; with prostor 0 as well it stays empty.
       if (szat.compareTo("1")==0) opispp="Zatvoren";
       else if (szat.compareTo("0")==0) opispp="Prijavljen";
       else if (prostor!=0) opispp="Nije prijavljen";
       red.add(opispp);
       results.add(red);
       i=i+1;
      }
      rs.close();
      stmt_read.close();

     return results;

     }
   catch(Exception sqle) {
         // Both statements and result sets stay open when an exception escapes the block above.
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return null;
      }
   }

   /**
    * Builds the frame from the command-line context and shows it; construction errors are only
    * printed.
    */
   public static void main(String[] args) {
    try {

   Mp03p01 tf = new Mp03p01(args);
     tf.setVisible(true);

  }
   catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
   }
}
}
