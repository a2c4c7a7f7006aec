/*
 * Lists the rows of the tpoduzece table (code, year, name, status) in a read-only table, using a
 * JDBC connection built from settings that IniXml loads. Picking a row with Ok or a double click
 * hides this window and opens the inner Ulozinka login window for that row's code, year and
 * status. Ulozinka opens its own connection and looks up the entered user name and password in
 * tauthor for that code. On a match it copies the chosen values into static Maticni fields and the
 * status bar, shows the parent again and disposes itself. In both windows the connection must be
 * open before any query runs, and closing either window closes its connection and shows the
 * Maticni parent.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Started through main with the Maticni window that is shown again when this window or its login
 * window closes.
 */
public class PromjenaOp extends MyJFrame {
  
  /**
   * Base name of the help PDF, opened by the help button as helpDirectory + "/" + w_prghelp +
   * ".pdf".
   */
  public String w_prghelp   = "Poduzece";   
  public String w_poduzece  = "0"; 
      
  // strani dio za pdf i slicno
  public String    helpDirectory        = "",
                   databaseDirectory    = "", 
                   sNameOfPdf           = "",
                   acrobatpath          = "",
                   resourcePath         = "",
                   pdfDirectory         = "",
                   dbDriver             = "",
                   dbUrl                = "",
                   dbUser               = "",
                   dbPassword           = "";

  
  /**
   * Opened in the constructor, read by getFileStats and closed when this window closes; it stays
   * null if the driver or connection fails.
   */
  public  Connection con;
  /**
   * Row count from select count(*), used by getFileStats as the upper bound of its read loop.
   */
  public  int    wbrojac = 0;

  /**
   * Message line between the table and the buttons; Ok turns it red when no row is selected.
   */
  protected JLabel  poruka;

  /**
   * Lets the anonymous listeners reach this window, since inside them this would mean the
   * listener.
   */
  PromjenaOp frame;
  Maticni parent;
  
  public PromjenaOp(Maticni prnt){

    super.setTitle ( Fun.Convert("Izbor aktivnog poduze}a i godine")) ;

    this.setSize(800,530);

    frame = this;
    parent = prnt;

    // Exceptions from close are swallowed, including the one when no connection was opened, so the
    // parent is still shown.
    addWindowListener(
        new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               try {
                con.close();
               }
               catch (Exception ef) {}
               parent.setVisible(true);
            }
        });

    try {
       // Must run before the opcije reads below; a failure is only printed.
       IniXml.IniXml();
   }
   catch (Exception ep) {
            ep.printStackTrace();
   }
    
    helpDirectory        = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath          = IniXml.opcije.get("acrobatpath","N/A");
    
    dbDriver             = IniXml.opcije.get("dbDriver","N/A");        
    dbUrl                = IniXml.opcije.get("dbUrl","N/A");          
    dbUser               = IniXml.opcije.get("dbUser","N/A");          
    dbPassword           = IniXml.opcije.get("dbPassword","N/A");

   try {
       String databaseDriverName = dbDriver;
       // Loads the driver class named in the settings so DriverManager can find it; on any failure
       // the error is printed and con stays null.
       Class.forName (databaseDriverName).newInstance (); 
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
   }
    

   // Needs the connection opened above; returns one Vector per row, or null when a query fails.
   Vector stats = getFileStats();
   // Header order must match the value order in each row Vector built by getFileStats: code, year,
   // name, status.
   Vector vnames =new Vector();
   vnames.add(Fun.Convert("[ifra pod."));
   vnames.add(Fun.Convert("Godina"));
   vnames.add(Fun.Convert("Naziv poduze}a "));
   vnames.add(Fun.Convert("Status "));


    // No cell is editable, so a double click selects the row instead of starting an edit.
    JTable jt = new JTable(stats, vnames)
    {
      public boolean isCellEditable(int rowIndex, int mColIndex)
      {
        return false;
      }
    };

    // With resizing off, the preferred widths below are used as given: 80 + 80 + 545 + 80 = 785
    // pixels in all.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // This table should not autoResize
  jt.setColumnSelectionAllowed(false);


   JScrollPane jsp = new JScrollPane(jt);

        getContentPane().add(jsp, "Center");
        getContentPane().setBounds(75, 90, 800, 800);
 
        Font pomfont = new Font("Dialog", Font.BOLD, 15);

        jt.getTableHeader().setFont(pomfont);

        jt.getColumnModel().getColumn(0).setPreferredWidth(80); 
        jt.getColumnModel().getColumn(1).setPreferredWidth(80); 
        jt.getColumnModel().getColumn(2).setPreferredWidth(545); 
        jt.getColumnModel().getColumn(3).setPreferredWidth(80); 

  
          // One right-aligned renderer is shared by columns 0, 1 and 3; the name column keeps the
          // default left alignment.
          TableColumn namecol= jt.getColumnModel().getColumn(0);
          DefaultTableCellRenderer renderer =
          new DefaultTableCellRenderer();
          renderer.setHorizontalAlignment(SwingConstants.RIGHT);
          namecol.setCellRenderer(renderer);

          TableColumn namecol1= jt.getColumnModel().getColumn(1);
          namecol1.setCellRenderer(renderer);

          TableColumn namecol4= jt.getColumnModel().getColumn(3);
          namecol4.setCellRenderer(renderer);


       // Created before the mouse listener so a double click can fire it through doClick.
       final  JButton JB_ok     = new JButton("Ok");
        JB_ok.setMnemonic('O');
    jt.addMouseListener(new MouseAdapter(){
        public void mouseClicked(MouseEvent e) {

                // On a double or longer click, selects the row under the pointer and then runs the
                // Ok handler as if the button were pressed.
                if (e.getClickCount()  > 1){
                    Point p = e.getPoint();
                    int row = jt.rowAtPoint(p);
                    jt.setRowSelectionInterval(row,row);
                    JB_ok.doClick();
                 }
        }
    });

        JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
        // help opens with the F1 key
        JB_help.setMnemonic(KeyEvent.VK_F1);

        JB_ok.addActionListener( new ActionListener() {
           public void actionPerformed( ActionEvent event )
           {
            // getSelectedRow returns -1 when nothing is selected, which leads to the message
            // branch.
            int yk = jt.getSelectedRow();
            try {
             if (yk > -1){
              // The order is code (column 0), year (column 1), status (column 3), which is how
              // Ulozinka reads args[0], args[1] and args[2].
              String wparm[] = {"","",""};
              wparm[0] = jt.getValueAt(yk,0).toString();
              wparm[1] = jt.getValueAt(yk,1).toString();
              wparm[2] = jt.getValueAt(yk,3).toString();
              Ulozinka ul = new  Ulozinka (wparm);
              // This window is only hidden, not disposed, so its table and connection stay as they
              // are while the login window is open.
              frame.setVisible(false);
              ul.setVisible(true);
          }
              else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
           }



            }
           catch (Exception ep) {
            ep.printStackTrace();
  }
  }});

        JB_help.addActionListener( new ActionListener() {
           public void actionPerformed( ActionEvent event )
           {
            String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};

            try {
                Fun.run(ppp); }
           catch (Exception e) {
                e.printStackTrace();
  }
  }});                      



    // A single space rather than an empty string keeps the label at text height before any message
    // is set.
    poruka = new JLabel(" ");
                poruka.setHorizontalAlignment(SwingConstants.CENTER);
                poruka.setForeground(Color.red);
                poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));    

        JPanel p1 = new JPanel();
        p1.add( poruka, "Center"); 

            
        JPanel p = new JPanel();
        p.add(JB_ok, "Center");
        p.add(JB_help, "Center");

        // Final layout: table in North, message in Center, buttons in South; adding jsp here moves
        // it out of Center.
        Container contentPane = getContentPane();
        contentPane.add(jsp, "North");
        contentPane.add(p1, "Center");
        contentPane.add(p, "South");
        setContentPane(contentPane);
       
    Fun.center(this);

    }

    /**
     * Reads the row count first and then all rows, ordered by the first column ascending and,
     * within one code, by the second column descending. The loop stops at the count or at the end
     * of the result set, whichever comes first, and keeps only the first four columns as strings.
     * For example, a count of 3 with 3 rows returned gives 3 row Vectors. Any exception is printed
     * and null is returned.
     */
    public Vector getFileStats(){
        try {
            String sql= "select *   from tpoduzece order by 1,2 desc"; 
            String sql_count = "select count(*) from tpoduzece"; 
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery (sql);
            Statement stmt_count = con.createStatement();
            ResultSet rs1 = stmt_count.executeQuery (sql_count);
            rs1.next();
            // The count is taken by a separate query, so rows added between the two queries fall
            // past the bound and are left out.
            wbrojac = rs1.getInt(1);

             rs1.close();
             stmt_count.close();


          Vector results = new Vector();
          Vector red     = null;
            
          String cols[] = new String[5];
          int i = 0;
           System.out.println(wbrojac);
          for (i=0; i < wbrojac; i++) {
              if (!rs.next()) {
               break;
              }
           red  = new Vector();

            cols[0] = rs.getString(1);
            red.add(cols[0]);
            cols[1] = rs.getString(2);
            red.add(cols[1]);
            cols[2] = rs.getString(3);
            red.add(cols[2]);
            cols[3] = rs.getString(4);
            red.add(cols[3]);

            results.add(red);
          }
            rs.close();
            stmt_read.close();
            return results;
    
            } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
            return null;
            }

    }

    /**
     * An inner class, so it reaches the outer parent; its fields of the same names hide the outer
     * ones.
     */
    public class Ulozinka extends MyJFrame implements ActionListener {
   
    private NumberFormat  cijeli_brojevi;
    
  /**
   * w_poduzece, w_godina and w_status come from the constructor arguments; w_nivo, w_skladiste and
   * w_trgovina come from columns 5, 6 and 7 of the matched tauthor row.
   */
  public String w_prghelp   = "Blue";   
  public String w_poduzece  = "0"; 
  public String w_godina    = "0";
  public String w_status    = "0";
  public String w_nivo      = "0";
  public String w_skladiste = "0";
  public String w_trgovina  = "0";
  public String w_operater  = "";
  // strani dio za pdf i slicno
  public String    helpDirectory        = "",
                   databaseDirectory    = "", 
                   sNameOfPdf           = "",
                   acrobatpath          = "",
                   pdfDirectory         = "",
                   dbDriver             = "",
                   dbUrl                = "",
                   dbUser               = "",
                   dbPassword           = "";

  public  Connection con;

  protected JLabel  poruka;

  public String   werrmsg   = "";
  public JFormattedTextField    w_korisnik;
  public JPasswordField    w_password;
  
   public int w_mjenjanje = 0;
  
         /**
          * args must hold at least three entries; ParseException comes from building the
          * MaskFormatter.
          */
         public Ulozinka(String args[]) throws ParseException{


        super.setTitle("Northwind Data Services"); 

        this.setSize(500,200);

    w_poduzece = args[0];
    w_godina   = args[1];
    w_status   = args[2];


   // parent here is the outer Maticni window, not the hidden PromjenaOp window.
   addWindowListener(
        new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               try {
                con.close();
               }
               catch (Exception ef) {}
               parent.setVisible(true);
            }
        });

   // Loads the same settings and opens a second connection, separate from the outer window's.
   try {
       IniXml.IniXml();
   }
   catch (Exception ep) {
            ep.printStackTrace();
   }
    
    helpDirectory        = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath          = IniXml.opcije.get("acrobatpath","N/A");
    
    dbDriver             = IniXml.opcije.get("dbDriver","N/A");        
    dbUrl                = IniXml.opcije.get("dbUrl","N/A");          
    dbUser               = IniXml.opcije.get("dbUser","N/A");          
    dbPassword           = IniXml.opcije.get("dbPassword","N/A");

   try {
       String databaseDriverName = dbDriver;
       Class.forName (databaseDriverName).newInstance (); 
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
   }
 
    
     

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Twenty '*' positions accept any character. The field text is padded to that length with the
    // placeholder, which is why the text is trimmed before use.
    MaskFormatter mf_naziv = new MaskFormatter("********************");
    
    w_korisnik   = new JFormattedTextField(mf_naziv);
    w_password   = new JPasswordField    (20);
    w_password.setEchoChar('#');


        JLabel w_korisnikLabel = new JLabel (Fun.Convert("Korisni~ko ime : "));
        JLabel w_passwordLabel = new JLabel ("Lozinka        : ");
        w_korisnikLabel.setLabelFor(w_korisnik);
        w_passwordLabel.setLabelFor(w_password);

        w_korisnik.setToolTipText("Unosi se ime korisnika");
        w_password.setToolTipText("Unosi se lozinka");

        // Since each label is set for its field, the mnemonic moves focus to the field it labels.
        w_korisnikLabel.setDisplayedMnemonic('O');
        w_passwordLabel.setDisplayedMnemonic('D');

        w_korisnik.setColumns(20);
        w_password.setColumns(20);


        // The long run of spaces gives the message cell its width in the grid before any text is
        // set.
        poruka = new JLabel("                                      ");
                poruka.setHorizontalAlignment(SwingConstants.CENTER);
                poruka.setForeground(Color.red);
                poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));    



        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // Labels in column 0 are anchored EAST and fields in column 1 WEST, so both columns meet
        // at the same line.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_korisnikLabel, c);
        textControlsPane.add(w_korisnikLabel);

        c.gridx = 0; c.gridy = 1;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_passwordLabel, c);
        textControlsPane.add(w_passwordLabel);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_korisnik, c);
        textControlsPane.add(w_korisnik);

        c.gridx = 1; c.gridy = 1;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_password, c);
        textControlsPane.add(w_password);



        // The message spans all columns at gridy 4; rows 2 and 3 hold nothing, so GridBagLayout
        // gives them no height.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 4;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        


        textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder( " Prijava korisnika"),
                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
       

        leftPane.add(textControlsPane);
 

        JPanel p = new JPanel();

       JButton  wok   = new JButton("OK");
       JButton  wexit = new JButton("Exit");
       wok.setMnemonic('O');
       wexit.setMnemonic('X');

       wok.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent e) {


            // Clears any earlier message before this attempt.
            poruka.setText(" ");
            // The check's result only decides the console line; the lookup below runs in either
            // case. So an empty name ends with the not-found message.
            if (ctrl_korisnik())
                System.out.println("sve je ok");


           try {
           
           // getPassword returns a char array; it is turned into a String so it can be trimmed and
           // bound as a parameter.
           String a = new String(w_password.getPassword());
            
           
           // Both stored columns are trimmed, and a null pass counts as empty. So a stored name
           // "ana  " matches input "ana", and an empty input password matches a row whose pass is
           // null. The company code is added to the SQL text from the selected row, not bound as a
           // parameter.
           String sql= "select * from tauthor  where trim(' ' from kor_ime)  = ? and "+
                       "       coalesce(trim(' ' from pass), '') = ? and "+
                       "       poduzece =  "+w_poduzece; 

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_korisnik.getText().trim());
            stmt_read.setString(2, a.trim());
            ResultSet rs = stmt_read.executeQuery ();
            // Only the first matching row is used; columns 5 to 7 are read by position, so the
            // tauthor column order matters.
            if (rs.next()) {
                w_nivo     = rs.getString(5);   
                w_skladiste= rs.getString(6);   
                w_trgovina = rs.getString(7);      

            // On a match, the chosen values go into the static Maticni fields and the status bar.
            // The window then hides, the parent is shown, the connection is closed and the window
            // is disposed, in that order.
            try {
                //ostavimo sve na ekranu i propustimo korisnika na izbornik

                Maticni.w_poduzece  = w_poduzece;
                Maticni.w_nivo      = w_nivo;
                Maticni.w_skladiste = w_skladiste;
                Maticni.w_trgovina  = w_trgovina;
                Maticni.w_godina    = w_godina;      
                Maticni.w_status    = w_status;
                Maticni.w_operater  = w_korisnik.getText().trim();      

                Maticni.statusBar.setPoduzece(Maticni.w_poduzece);
                Maticni.statusBar.setKorisnik(Maticni.w_operater);

                Maticni.statusBar.setGodina(Maticni.w_godina);
                Maticni.statusBar.setOj(Maticni.w_trgovina);
                Maticni.statusBar.setSkladiste(Maticni.w_skladiste);

                Maticni.statusBar.progOff();
                setVisible(false);
                parent.setVisible(true);
                
                try { 
                con.close(); 
                } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println (sqle.getMessage());
                }
                
                       
                       // Only this login window is disposed; the outer PromjenaOp window stays
                       // hidden.
                       dispose();

                }
               catch (Exception ep) {
                        ep.printStackTrace();
              }


            
             }
             else {
               // No matching row: focus returns to the user name and the message is shown; the
               // window stays open for another try.
               System.out.println("nema korisnika"); 
               w_korisnik.requestFocus();
               poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"));
             }

             // Reached after either branch, but not when an exception is thrown before it.
             rs.close();
             stmt_read.close();

          } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
         }

       } });

    
       //Prepare action listener for "Exit" button.
      wexit.addActionListener(
       new ActionListener() {
            // Returns to the parent without a login; unlike closing the window, this does not
            // close con.
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                parent.setVisible(true);
                dispose();
          
       } });


       p.add(wok);
       p.add(wexit);

        
        // Lays OK and Exit side by side; the grid panel goes above them in the vertical content
        // pane.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
       
        JPanel contentPane = new JPanel();

        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
       
       setContentPane(contentPane);
      

         
       Fun.center(this);

    }

     /**
      * Needed to implement ActionListener; it does nothing, since each button has its own
      * listener.
      */
     public void actionPerformed( ActionEvent e )
     {
      
     }

     
     /**
      * Trims the padded field text, so a name of only spaces counts as empty; then it moves focus,
      * shows the message and returns false.
      */
     private boolean ctrl_korisnik(){
    if (w_korisnik.getText().trim().length() == 0) {
        w_korisnik.requestFocus();
        poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
        return false;
          }
          return true;
      }
        

    }

    /**
     * Its parameter is a Maticni window rather than a String array, so the JVM cannot start it.
     * Callers pass the window to return to; exceptions while building the window are printed.
     */
    public static void main( Maticni prnt )
    {
 try {
        PromjenaOp frm = new PromjenaOp(prnt);
        frm.setVisible(true);
        }
        catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error in main");
        }
    }

}
