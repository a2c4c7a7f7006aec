/*
 * Shows a read-only two-column table of tractxt rows, each with a "redni" value and a description,
 * selected by the company and program passed on the command line. Buttons check permission through
 * Autorizacija and then open the add, edit or delete forms. Those forms receive a parameter array
 * and this frame. The constructor reads eight arguments and the ini options, opens the JDBC
 * connection into con, and loads the first rows through getFileStats. getFileStats and pomrefresh
 * reuse that connection for every reload, and closing the window closes it.
 */
package hr.obradex.mpvp.vp03p11;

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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * One instance is both the window and the holder of the state its anonymous listeners share: the
 * argument fields, the connection, the table and the message label.
 */
public class Vp03p11 extends MyJFrame
{
     /**
      * Base name of the help PDF that the help button opens from helpDirectory.
      */
     public String w_prghelp     ="Vp03p11";
     public String helpDirectory ="";
     public String databaseDirectory="";
     public String sNameOfPdf    ="";
     public String acrobatpath   ="";
     public String pdfDirectory  ="";

     /**
      * Filled from the ini options in the constructor and used once to open con.
      */
     public String dbDriver  ="";
     public String dbUrl     ="";
     public String dbUser    ="";
     public String dbPassword="";
     public String dateFormat="";

     /**
      * Opened in the constructor and used by every getFileStats call. It stays null if opening
      * fails.
      */
     public Connection con;

     /**
      * Row count from the last count query in getFileStats; it caps how many rows are read.
      */
     public int    wbrojac = 0;
     protected JLabel poruka;

     /**
      * Appended right after the "t1.prg = ?" condition of the main query only, so any other value
      * must start with whitespace and read as a continuation of the where clause. The default
      * single space leaves the query unchanged.
      */
     public String sql_where       =" ";
     public String w_poduzece      ="0";
     public String w_nivo          ="0";
     public String w_skladiste     ="0";
     public String w_trgovina      ="0";
     public String w_godina        ="0";
     public String w_status        ="0";
     public String w_operater      ="";
     /**
      * Trimmed copy of args[7]; it is bound as the second query parameter and passed on to the
      * add, edit and delete forms.
      */
     public String w_prg           ="";

     /**
      * Holds this frame so the anonymous listeners, where "this" means the listener, can pass the
      * frame to the forms they open.
      */
     Vp03p11         f1;
     JTable          jt;
     public JTextArea w_komentar;
     /**
      * Column headers, kept so pomrefresh can reuse them when it swaps in _model.
      */
     Vector vnames;
     /**
      * Stays empty until the first pomrefresh call, which fills it and installs it as the table's
      * model in place of the one built from the initial data.
      */
     DefaultTableModel _model=new DefaultTableModel();

     /**
      * Expects at least eight arguments in a fixed order (args[0] to args[7]). Fewer throws
      * ArrayIndexOutOfBoundsException, which main catches and reports.
      */
     public Vp03p11 ( String args[] )
     {
    super.setTitle("Tekstovi na ra\u010dunu koji se poslije prevode na druge jezike");
    setLocation(110,100);
    setSize(800,530);
    f1=this;

    /* uzmi parametre sa komandne linije */
    w_poduzece= args[0];
    w_nivo    = args[1];
    w_skladiste=args[2];
    w_trgovina= args[3];
    w_godina  = args[4];
    w_status  = args[5];
    w_operater= args[6];
    w_prg     = args[7].trim();

    /* procitaj .ini file */
    try {IniXml.IniXml();}
    catch(Exception ep) {ep.printStackTrace();}
    // Each option is read with "N/A" as the given default. The database options must all be valid
    // for the connection below to open.
    helpDirectory  =IniXml.opcije.get("helpDirectory"  ,"N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory  =IniXml.opcije.get("pdfDirectory"  ,"N/A");
    acrobatpath    =IniXml.opcije.get("acrobatpath"    ,"N/A");
    dbDriver       =IniXml.opcije.get("dbDriver"       ,"N/A");
    dbUrl          =IniXml.opcije.get("dbUrl"          ,"N/A");
    dbUser         =IniXml.opcije.get("dbUser"         ,"N/A");
    dbPassword     =IniXml.opcije.get("dbPassword"     ,"N/A");
    dateFormat     =IniXml.opcije.get("dateFormat"     ,"N/A");

    /* sql konekcija */
    try
    {
     String databaseDriverName=dbDriver;
     // Loads the driver class by name so DriverManager can find it before getConnection. A failure
     // at any step is printed and con stays null.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl,
                       dbUser,
                       dbPassword );
    } catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }

    /* zatvaranje konekcije kod zatvaranja prozora */
    this.addWindowListener(new WindowAdapter()
    {
         public void windowClosing(WindowEvent e)
         {
           // Any exception from close, including when con was never opened, is swallowed so the
           // window can still close.
           try {con.close();} catch(Exception e1) {}
         }
       }

    );

    /*----------------------------- definiraj gui -------------------------------*/

    Vector stats=getFileStats(); // fill the vector
    vnames=new Vector();
    vnames.add(Fun.Convert("Redni"));
    vnames.add(Fun.Convert("Opis ")); 

    /* definiraj tabelu */
    jt=new JTable(stats, vnames)
    {
              /* editiranje je iskljuceno za celije */
              public boolean isCellEditable(int rowIndex, int mColIndex)
              {
                // Returning false for every cell blocks in-place editing; the table is display
                // only.
                return false;
              }
    };
    // With auto-resize off, the preferred widths below hold as set (130 + 660 = 790 in an 800 wide
    // frame), and the scroll pane scrolls horizontally if columns grow.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane( jt);

    // This places the scroll pane at CENTER for now; it is added again further down, which moves
    // it.
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,95,800,800);
    Font pomfont= new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(130);
    jt.getColumnModel().getColumn(1).setPreferredWidth(660);

    // right renderer
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    // center renderer
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    // Only the first column gets the right-aligned renderer; the description column keeps the
    // default.
    TableColumn namecol1 = jt.getColumnModel().getColumn(0);
                namecol1.setCellRenderer(renderer_right);

    /**
     * Definiraj pripadajuce gumbe
     */
                JButton JB_dodavanje=new JButton("Dodavanje");
                JB_dodavanje.setMnemonic('D');
                JButton JB_ispravak =new JButton("Ispravak");
                JB_ispravak.setMnemonic('I');
                JButton JB_brisi    =new JButton("Brisanje");
                JB_brisi.setMnemonic('B');
                JButton JB_stampa   =new JButton(Fun.Convert("[tampa"));
                JB_stampa.setMnemonic('P');
                JButton JB_trazi    =new JButton(Fun.Convert("Tra`i"));
                JB_trazi.setMnemonic('T');
                JButton JB_refres   =new JButton(Fun.Convert("Osvije`i"));
                JB_refres.setMnemonic('O');
                JButton JB_help   =new JButton(Fun.Convert("Pomo}"));
                JB_help.setMnemonic('H');
                JButton JB_test   =new JButton(Fun.Convert("Test"));
                JB_test.setMnemonic('S');

    /**
     * dodavanje novog zapisa
     */
                JB_dodavanje.addActionListener(new ActionListener() 
                 {public void actionPerformed(ActionEvent evt) 
                  {
                 // Slots 0 to 5 carry the context from the arguments. Slot 6 first names the
                 // action for the permission check, then is overwritten with the operator before
                 // the form is opened.
                 String[] par={"","","","","","","","","",""};
                 par[0]=w_poduzece;
                 par[1]=w_nivo;
                 par[2]=w_skladiste;
                 par[3]=w_trgovina;
                 par[4]=w_godina;
                 par[5]=w_status;
                 par[6]="Vp03p11_1";
                 // When permission is denied, only an error dialog is shown and no form opens.
                 if(Autorizacija.Autorizacija(par)==true) // provjera autorizacije
                 {
                 try  
                        {
                         // Slots 7 and 8 both receive w_prg here, while the edit and delete forms
                         // get the selected row's first-column value in slot 7 instead.
                         par[6]  =w_operater;
                         par[7]  =w_prg;
                         par[8]  =w_prg;
                         // The frame is passed along with par, so the opened form has a reference
                         // to this window.
                         Vp03p11_1.main(par,f1);
                         poruka.setForeground ( Color.red);
                         poruka.setText (Fun.Convert(""));
                        } 
                 catch (Exception ep) 
                        {
                         ep.printStackTrace();
                        }
                 }
                 else
                 {
                  Fun.ErrDialog(null, "Niste autorizirani!");
                 }
                  }
                  }
                  );  

    /**
     * ispravak zapisa
     */
                JB_ispravak.addActionListener(new ActionListener() 
                 {public void actionPerformed(ActionEvent evt) 
                  {
                 // The selection is read before the permission check. getSelectedRow returns -1
                 // when nothing is selected, which leads to the prompt below instead of opening
                 // the form.
                 int selectedRow   =  jt.getSelectedRow();
                 String[] par={"","","","","","","","","","","","",""};

                 par[0]=w_poduzece;
                 par[1]=w_nivo;
                 par[2]=w_skladiste;
                 par[3]=w_trgovina;
                 par[4]=w_godina;
                 par[5]=w_status;
                 // The action name checked here differs per button, so each of add, edit, delete,
                 // print and search can be allowed separately.
                 par[6]="Vp03p11_2";
                 if(Autorizacija.Autorizacija(par)==true) // provjera autorizacije
                 {
                 try  
                 {
                 if (selectedRow > -1)
                 {
                  par[6]  =w_operater;
                  // The key comes from the displayed column 0 of the selected view row. For
                  // example, a selected row showing 7 sends "7" as par[7].
                  par[7]  =jt.getValueAt(selectedRow,0).toString(); // redni broj
                  par[8]  =w_prg;
                  Vp03p11_2.main(par,f1);
                  poruka.setForeground ( Color.red);
                  poruka.setText (Fun.Convert(""));
                 }
                 else
                 {
                  poruka.setForeground ( Color.red);
                  poruka.setText (Fun.Convert("Selektiraj red za ispravak"));
                 }
                 } 
                 catch (Exception ep) 
                 {
                  ep.printStackTrace();
                 }
                 } 
                 else
                 {
                  Fun.ErrDialog(null, "Niste autorizirani!");
                 }
                  }
                  }
                  );  

    /**
     * brisanje zapisa
     */
                JB_brisi.addActionListener(new ActionListener() 
                 {public void actionPerformed(ActionEvent evt) 
                  {
                 // Same flow as the edit button, but it opens the delete form for the selected
                 // row.
                 int selectedRow   =  jt.getSelectedRow();
                 String[] par={"","","","","","","","","",""};
                 par[0]=w_poduzece;
                 par[1]=w_nivo;
                 par[2]=w_skladiste;
                 par[3]=w_trgovina;
                 par[4]=w_godina;
                 par[5]=w_status;
                 par[6]="Vp03p11_3";
                 if(Autorizacija.Autorizacija(par)==true) // provjera autorizacije
                 {
                 try  
                 {
                 if (selectedRow > -1)
                 {
                  par[6]  =w_operater;
                  par[7]  =jt.getValueAt(selectedRow,0).toString(); // redni broj
                  par[8]  =w_prg;
                  Vp03p11_3.main(par,f1);
                  poruka.setForeground ( Color.red);
                  poruka.setText (Fun.Convert(""));
                 }
                 else
                 {
                  poruka.setForeground ( Color.red);
                  poruka.setText (Fun.Convert("Selektiraj red za brisanje"));
                 }
                 } 
                 catch (Exception ep) 
                 {
                  ep.printStackTrace();
                 }
                 } 
                 else
                 {
                  Fun.ErrDialog(null, "Niste autorizirani!");
                 }
                  }
                  }
                  );  
    /**
     * stampa tabele
     */
                JB_stampa.addActionListener(new ActionListener() 
                 {public void actionPerformed(ActionEvent evt) 
                  {
                  // With permission, this handler only clears the message line; without it, it
                  // shows the error dialog.
                  String[] par={"","","","","","",""};
                  par[0]=w_poduzece;
                  par[1]=w_nivo;
                  par[2]=w_skladiste;
                  par[3]=w_trgovina;
                  par[4]=w_godina;
                  par[5]=w_status;
                  par[6]="Vp03p11_4";
                  if(Autorizacija.Autorizacija(par)==true) // provjera autorizacije
                  {
                  try  
                  {
                  poruka.setForeground ( Color.red);
                  poruka.setText (Fun.Convert(""));
                  } 
                  catch (Exception ep) 
                  {
                   ep.printStackTrace();
                  }
                  } 
                  else
                  {
                   Fun.ErrDialog(null, "Niste autorizirani!");
                  }
                  }
                  }
                  );   
    /**
     * trazenje zapisa u tabeli
     */
                JB_trazi.addActionListener(new ActionListener() 
                 {public void actionPerformed(ActionEvent evt) 
                  {
                 // The permission check uses the search action name; with permission, only the
                 // message line is cleared.
                 String[] par={"","","","","","",""};
                 par[0]=w_poduzece;
                 par[1]=w_nivo;
                 par[2]=w_skladiste;
                 par[3]=w_trgovina;
                 par[4]=w_godina;
                 par[5]=w_status;
                 par[6]="Vp03p11_6";
                 if(Autorizacija.Autorizacija(par)==true) // provjera autorizacije
                 {
                 try  
                 {


                 poruka.setForeground ( Color.red);
                 poruka.setText (Fun.Convert(""));
                 } 
                 catch (Exception ep) 
                 {
                  ep.printStackTrace();
                 }
                 } 
                 else
                 {
                  Fun.ErrDialog(null, "Niste autorizirani!");
                 }
                  }
                  }
                  );  

    /**
     * osvjezavanje podataka u tabeli ili dohvat podatka
     */
                JB_refres.addActionListener(new ActionListener() 
                 {public void actionPerformed(ActionEvent evt) 
                  { 
                  // Reloads the rows from the database into the table with the current sql_where.
                  pomrefresh();
                  }
                  }
                  );   
    /**
     * pomoc
     */
                JB_help.addActionListener(new ActionListener() 
                 {public void actionPerformed(ActionEvent evt) 
                  {
                  // Builds one path from helpDirectory and w_prghelp. For example, helpDirectory
                  // "help" gives "help/Vp03p11.pdf", which is passed to Fun.run as its only
                  // element.
                  String[] ppp=new String[1];
                  ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
                  try
                  {
                   Fun.run(ppp);
                  } catch (Exception e)
                  {
                   e.printStackTrace();
                  }
                  }
                  }
                  );
    /**
     * test
     */
                JB_test.addActionListener(new ActionListener()
                 {public void actionPerformed(ActionEvent e)
                  {
                 // Unlike the other buttons, this one does no permission check. It needs a
                 // selected row, then copies that row's number and description into par[7] and
                 // par[8].
                 int selectedRow   =  jt.getSelectedRow();
                 String[] par={"","","","","","","","",""};
                 par[0]=w_poduzece;
                 par[1]=w_nivo;
                 par[2]=w_skladiste;
                 par[3]=w_trgovina;
                 par[4]=w_godina;
                 par[5]=w_status;
                 par[6]="Vp04p03_komentar";
                 try
                 {
                 if (selectedRow > -1)
                 {
                  par[6]  =w_operater;
                  par[7]  =jt.getValueAt(selectedRow,0).toString(); // redni broj
                  par[8]  =jt.getValueAt(selectedRow,1).toString(); // opis
                  poruka.setForeground ( Color.red);
                  poruka.setText (Fun.Convert(""));
                 }
                 else
                 {
                  poruka.setForeground ( Color.red);
                  poruka.setText (Fun.Convert("Selektiraj komentar za test"));
                 }
                 }
                 catch (Exception ep)
                 {
                  ep.printStackTrace();
                 }
                  }
                  }
                  );

    /**
     * poruka
     */
                poruka=new JLabel(" ");
                // The label is created after the listeners that use it. Those listeners only run
                // on clicks after the constructor returns, so poruka is set by then.
                poruka.setHorizontalAlignment(JTextField.CENTER);
                poruka.setForeground(java.awt.Color.red);
                poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    /**
     * panel1
     */
                JPanel p1=new JPanel();
                // JPanel uses FlowLayout by default, so the BorderLayout constraints passed here
                // and for the buttons are ignored. Components are laid out left to right in the
                // order they are added.
                p1.add(poruka,BorderLayout.CENTER);

    /**
     * definicija panela (panel sa gumbima)
     */
                JPanel p=new JPanel();
                p.add(JB_dodavanje,BorderLayout.CENTER);
                p.add(JB_ispravak ,BorderLayout.CENTER);
                p.add(JB_brisi    ,BorderLayout.CENTER);
                p.add(JB_stampa   ,BorderLayout.CENTER);
                p.add(JB_refres   ,BorderLayout.CENTER);
                p.add(JB_help     ,BorderLayout.CENTER);
                p.add(JB_test     ,BorderLayout.CENTER);

    /**
     * pakiranje u contentpane
     */
                Container contentPane = getContentPane();
                // Adding jsp again removes it from CENTER and puts it at NORTH, which frees CENTER
                // for the message panel.
                contentPane.add(jsp,BorderLayout.NORTH);
                contentPane.add(p1, BorderLayout.CENTER);
                contentPane.add(p,  BorderLayout.SOUTH);
                setContentPane(contentPane);
                Fun.center(this);

     }

/*------------------------------ end gui---------------------------------------*/

/**
 * Renderer za prikaz datuma
 */
     class DateRenderer extends DefaultTableCellRenderer
     {
        // format used for all dates
        DateFormat formatter;

        public DateRenderer()
        {
           // The pattern comes from the enclosing frame's dateFormat option. SimpleDateFormat
           // throws for a null or malformed pattern, so a renderer exists only if the ini value is
           // a valid pattern.
           formatter = new SimpleDateFormat(dateFormat);
        }

        /**
         * A null value shows as empty text. Any other value goes through DateFormat.format, which
         * accepts only Date or Number and throws IllegalArgumentException for other types. Text is
         * always right-aligned.
         */
        public void setValue(Object value)
        {
         if (formatter==null)
         {
             // use default formatter
             formatter = DateFormat.getDateInstance();
             setHorizontalAlignment(SwingConstants.RIGHT);
         }
         setText((value == null) ? "" : formatter.format(value));
         setHorizontalAlignment(SwingConstants.RIGHT);
        }
     }

    /**
     * getFileStats - punjenje vektora podacima iz tabele tractxt
     */
     public Vector getFileStats()
     {
      // Any exception in the queries is printed and the method returns null instead of a vector.
      try
      {
    // podaci u vektoru
       String sql=    "select         t1.poduzece  , "+
                      "       t1.redni     , "+
                      "       t1.opis        "+
                      "from  tractxt t1 "+
                      "where t1.poduzece = ?"+
                      " and   t1.prg      = ?";
        // Rows come out sorted by company and row number, so their order on screen matches the
        // numbering.
        sql=sql+sql_where+" order by poduzece,redni";
       // The count uses the same two bound parameters but not sql_where, so it counts every row
       // for the company and program.
       String sql_count="select count(*) from tractxt t1 "+
                      "where t1.poduzece = ?"+
                      " and   t1.prg      = ?";
       PreparedStatement stmt_read;
       ResultSet rs;
       PreparedStatement stmt_count;
       ResultSet rs1;
       stmt_read   = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_prg.trim());
       rs          = stmt_read.executeQuery();
       stmt_count  = con.prepareStatement(sql_count);
       stmt_count.setString(1, w_poduzece);
       stmt_count.setString(2, w_prg.trim());
       rs1         = stmt_count.executeQuery();
       // A count query always yields exactly one row, so next() is called without checking its
       // result.
       rs1.next();
       wbrojac=rs1.getInt(1);
       rs1.close();
       stmt_count.close();
       Vector results=new Vector();
       Vector red=null;

       int i=0;
       // Reads at most wbrojac rows and stops early if the result set runs out first. For example,
       // a count of 3 with only 2 matching rows after sql_where gives 2 rows; with 0 the vector is
       // empty.
       for(i=0;i<wbrojac;i++)
       {
        if(rs.next()==true)
        {
         // Each row becomes a two-element vector in column order (redni, opis), matching the two
         // headers in vnames.
         red=new Vector();
         red.add( rs.getString("redni"     ));
         red.add( rs.getString("opis"      ));

         results.add(red);
        }
        else break;
       }
       // Both statements and result sets are closed on the success path before the rows are
       // returned.
       rs.close();
       stmt_read.close();
       return results;
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return null;
      }
     }

    /**
     * osvjezavanje tabele
     */
     public void pomrefresh()
     {
         String[] par={"","","","","","",""};
         par[0]=w_poduzece;
         par[1]=w_nivo;
         par[2]=w_skladiste;
         par[3]=w_trgovina;
         par[4]=w_godina;
         par[5]=w_status;
         par[6]=w_operater;
         // The reload reuses getFileStats and replaces all of _model's data and columns with the
         // new rows and the same headers.
         Vector pom=getFileStats();
         _model.setDataVector( pom, vnames );
         // Setting the model rebuilds the table's columns, so widths, header font and the
         // right-aligned renderer set in the constructor are lost and must be applied again below.
         jt.setModel(_model);
    Font pomfont= new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(130);
    jt.getColumnModel().getColumn(1).setPreferredWidth(660);

    // right renderer
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    // center renderer
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    // The renderer is set again on the newly created first column, since the old column objects
    // were discarded.
    TableColumn namecol1 = jt.getColumnModel().getColumn(0);
                namecol1.setCellRenderer(renderer_right);
                 // After each reload the message line is reset through Fun.Convert with an empty
                 // string.
                 poruka.setForeground ( java.awt.Color.red);
                 poruka.setText (Fun.Convert(""));
     }
    
     /**
      * Entry point: builds the frame from the command-line arguments and shows it. Any exception
      * from construction is printed along with "Error in main".
      */
     public static void main(String args[]) 
     {
         try
         {
          // The constructor does the ini reading, the connection and the first query, so all of
          // that finishes before the window becomes visible.
          Vp03p11 tf=new Vp03p11(args);
          tf.setVisible(true);
         }
         catch(Exception e){e.printStackTrace();System.out.println("Error in main");}
     }

}
