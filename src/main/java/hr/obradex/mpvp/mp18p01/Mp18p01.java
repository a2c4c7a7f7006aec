/*
 * Loads the trobgrup rows of one poduzece into a twelve-column Swing table and lets the user open
 * add, edit, delete, print and search screens for them. main copies seven positional arguments
 * into the static p_ fields, reads directory and database settings through IniXml, opens the
 * shared JDBC connection con, and then builds the window. The constructor and pomrefresh both get
 * their rows from getFileStats, which uses con, p_poduzece and sql_where. Each button handler
 * first passes Autorizacija.Autorizacija a parameter array whose slot 6 names the target screen,
 * and calls that screen's main only if the check passes. All state is static, so main must run
 * before the constructor, and any instance shares jt, poruka and the parameters.
 */
package hr.obradex.mpvp.mp18p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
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

/**
* Robne grupe
*
*/

public class Mp18p01 extends MyJFrame	{

    /**
     * Names the help document: the help handler builds helpDirectory + "/" + w_prghelp + ".pdf",
     * so this value must match the PDF file name on disk.
     */
    public static String w_prghelp="Mp18p01"; 
    /**
     * Filled in main from IniXml.opcije, with "N/A" as the second argument of each lookup.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf=""; 
    public static String acrobatpath="";
    public static String pdfDirectory="";    
    /**
     * Driver class name and connection settings; main loads the driver by this name and then calls
     * DriverManager.getConnection with the other three.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * The one connection shared by every query in this class. It is opened in main and closed by
     * the window-closing listener added there, and it stays null if opening fails.
     */
    public static Connection con = null;
    /**
     * Row count from the count query in getFileStats; the read loop stops after this many rows.
     */
    public static int wbrojac=0;
    /**
     * Status line shared by the handlers and pomrefresh. It is created in the constructor, so
     * nothing may touch it before a frame is built.
     */
    protected static JLabel poruka;
    /**
     * Parametri ulaza
     */
    public static String sql_where="";
    /**
     * Set from args[0] to args[6] in main, and handed on in the same order in every par array.
     * p_poduzece also binds the single query parameter.
     */
    public static String p_poduzece="0";
    public static String p_nivo="0";
    public static String p_skladiste="0";
    public static String p_trgovina="0";
    public static String p_godina="0";
    public static String p_status="0";
    public static String p_operater="";

    /**
     * f1 goes to Fun.Greska when authorization fails; f2 goes to the search screen.
     */
    JFrame f1;
    Mp18p01 f2;
    /**
     * Static so the static pomrefresh can reach the same table the constructor built.
     */
    static JTable jt;
    /**
     * Header vector with twelve entries, reused by pomrefresh so that every data row (twelve
     * values) lines up with it.
     */
    static Vector vnames;
    /**
     * pomrefresh loads fresh rows into this model and installs it on jt, replacing the model the
     * constructor's JTable created.
     */
    static DefaultTableModel _model = new DefaultTableModel();
    public static DecimalFormat kune;
    
    public Mp18p01() {
	super.setTitle(Fun.Convert("Odr`avanje robnih grupa"));
	setSize(800,530);
        Fun.center(this);
	this.addWindowListener(
        new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });
        // Rows are read before the table is built because JTable(Vector, Vector) takes data and
        // headers together; each row must hold its values in the order of vnames.
        Vector stats = this.getFileStats();
	// Two fixed decimals with digit grouping: under a locale with comma grouping and point
	// decimals, 1234.5 renders as 1,234.50.
	DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        vnames = new Vector();
        // Header order must match the order in which getFileStats adds values to each row.
        vnames.add (Fun.Convert("[ifra")); 
	vnames.add (Fun.Convert("Naziv robne grupe")); 
        vnames.add (Fun.Convert("St. otp. MP"));
        vnames.add (Fun.Convert("St. otp. VP"));
        vnames.add (Fun.Convert("Zalihe"));
        vnames.add (Fun.Convert("Rabat"));
        vnames.add (Fun.Convert("Grupa"));
        vnames.add (Fun.Convert("Rabat1")); 
	vnames.add (Fun.Convert("Rabat2")); 
        vnames.add (Fun.Convert("Rabat3")); 
        vnames.add (Fun.Convert("Rabat4")); 
	vnames.add (Fun.Convert("Rabat5")); 
	jt = new JTable(stats, vnames);
        // With auto-resize off the preferred widths hold and the scroll pane scrolls sideways: 407
        // + 11 × 80 = 1287 pixels, wider than the 800-pixel frame.
        jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp, BorderLayout.CENTER);
	getContentPane().setBounds(75, 90, 800, 800);
        Font pomfont = new Font("Dialog", Font.BOLD, 15); 
	jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(407);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80);
        jt.getColumnModel().getColumn(10).setPreferredWidth(80);
        jt.getColumnModel().getColumn(11).setPreferredWidth(80);
        // Right alignment for the string columns 0, 2, 3 and 4, which have no number formatter.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment( SwingConstants.RIGHT );
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_right);

        // Column 6 holds sifgr read as a double and gets a whole-number format, while columns 5
        // and 7 to 11 get two decimals. DecimalFormat "##0" turns 12.0 into 12.
        DecimalFormat grupa = new DecimalFormat("##0");
        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(new DecimalRenderer(kune));
        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(new DecimalRenderer(grupa));
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(new DecimalRenderer(kune));
        TableColumn namecol8 = jt.getColumnModel().getColumn(8);
        namecol8.setCellRenderer(new DecimalRenderer(kune));
        TableColumn namecol9 = jt.getColumnModel().getColumn(9);
        namecol9.setCellRenderer(new DecimalRenderer(kune));
        TableColumn namecol10 = jt.getColumnModel().getColumn(10);
        namecol10.setCellRenderer(new DecimalRenderer(kune));
        TableColumn namecol11 = jt.getColumnModel().getColumn(11);
        namecol11.setCellRenderer(new DecimalRenderer(kune));

        // Mnemonics let Alt plus the letter press each button; print uses P and help uses H.
        JButton JB_dodavanje = new JButton("Dodavanje");
         JB_dodavanje.setMnemonic(KeyEvent.VK_D);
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

       // Add handler: after authorization, slot 6 is switched from the screen name to the operator
       // before Mp18p01_1.main runs.
       class dodavanje implements ActionListener { 
           public void actionPerformed(ActionEvent event) {
               // Slots 0 to 5 carry the input parameters; slot 6 first names the screen for the
               // authorization check.
               String[] par ={"","","","","","",""};
               par[0]=p_poduzece;
               par[1]=p_nivo;
               par[2]=p_skladiste;
               par[3]=p_trgovina;
               par[4]=p_godina;
               par[5]=p_status;
               par[6]="Mp18p01_1";
               // The returned boolean decides between opening the screen and calling Fun.Greska.
               boolean aut=Autorizacija.Autorizacija(par);
               if(aut)   {
                  try {
                      par[6]=p_operater;
                      Mp18p01_1.main(par);
                      poruka.setForeground(Color.red);
                      // Clears any earlier "select a row" prompt once a screen has opened.
                      poruka.setText(Fun.Convert(""));
                  } catch(Exception ep) {
                      ep.printStackTrace();
                  }
               } else {
                  Fun.Greska(f1); 
               } 
            }
          };
     class ispravak implements ActionListener { 
	    public void actionPerformed(ActionEvent event) {
                 // Read before authorization; -1 means no row is selected.
                 int yk=jt.getSelectedRow();
               // Nine slots: slot 7 will carry the group code taken from the table, and slot 8
               // stays empty.
               String[] par = {"","","","","","","","", ""};
               par[0]=p_poduzece;
               par[1]=p_nivo;
               par[2]=p_skladiste;
               par[3]=p_trgovina;
               par[4]=p_godina;
               par[5]=p_status;
               par[6]="Mp18p01_2";
               boolean aut=Autorizacija.Autorizacija(par);
               if(aut)   {
                  try {
                  if (yk>-1) {
                      par[6]=p_operater;
                      // The value in column 0 (sifrogr) of the selected row tells the edit screen
                      // which group to load.
                      par[7]=jt.getValueAt(yk, 0).toString();
                      Mp18p01_2.main(par);
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(""));
                   } else {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Selektiraj robnu grupu za ispravak"));
                   }
                  }
                catch(Exception ep) {
                    ep.printStackTrace();
                }
                } else {
                    Fun.Greska(f1); 
                }
            }
        };
     class brisanje implements ActionListener {         // "brisanje"
       public void actionPerformed(ActionEvent event) { 
             int yk=jt.getSelectedRow();
         // Ten slots: slot 7 carries the selected code, and slots 8 and 9 stay empty.
         String[] par = {"","","","","","","","","", ""};
         par[0]=p_poduzece;
         par[1]=p_nivo;
         par[2]=p_skladiste;
         par[3]=p_trgovina;
         par[4]=p_godina;
         par[5]=p_status;
         par[6]="Mp18p01_3";
         boolean aut=Autorizacija.Autorizacija(par);
         if(aut)   {
                  try {
                      if (yk>-1) {
                       par[6]=p_operater;
                       par[7]=jt.getValueAt(yk, 0).toString();
                       // The delete screen gets the code in slot 7, the same way the edit screen
                       // does.
                       Mp18p01_3.main(par);
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
                      } else {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Selektiraj robnu grupu za brisanje"));
                      }
                  }
                  catch(Exception ep) {
                      ep.printStackTrace();
              }
            } else {
               Fun.Greska(f1); 
            }
       }
     };
      class stampa implements ActionListener {         
	    public void actionPerformed(ActionEvent event) {
               // Print passes no row, so only slots 0 to 6 are filled.
               String[] par = {"","","","","","","","","", ""};
               par[0]=p_poduzece;
               par[1]=p_nivo;
               par[2]=p_skladiste;
               par[3]=p_trgovina;
               par[4]=p_godina;
               par[5]=p_status;
               par[6]="Mp18p01_5";
               boolean aut=Autorizacija.Autorizacija(par);
               if(aut)   {
                  try {
                      par[6]=p_operater;
                      Mp18p01_5.main(par);
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(""));
                  }
                  catch(Exception ep) {
                      ep.printStackTrace();
                  }	    
               } else {
                  Fun.Greska(f1); 
               }
           }
       };
      class trazi implements ActionListener {         
	    public void actionPerformed(ActionEvent event) {
               // Unlike the other handlers, slot 6 still holds the screen name when Mp18p01_6.main
               // runs, and the frame reference f2 is passed with it.
               String[] par = {"","","","","","",""};
               par[0]=p_poduzece;
               par[1]=p_nivo;
               par[2]=p_skladiste;
               par[3]=p_trgovina;
               par[4]=p_godina;
               par[5]=p_status;
               par[6]="Mp18p01_6"; 
               boolean aut=Autorizacija.Autorizacija(par); 
               if(aut)   {
                  try {
                        Mp18p01_6.main(par,f2);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                  }
                  catch(Exception ep) {
                      ep.printStackTrace();
                  }
                } else {
                    Fun.Greska(f1); 
                }
             }
       };
       class refresh implements ActionListener {       
	    public void actionPerformed(ActionEvent event) {
	           // Reloads the table from the database, picking up any current sql_where.
	           pomrefresh();
              }
       };
      class help implements ActionListener {
           public void actionPerformed(ActionEvent event) {
              // With the defaults from main a missing setting gives "N/A/Mp18p01.pdf"; Fun.run
              // receives the path as a one-element array.
              String ppp []={(helpDirectory+"/"+w_prghelp+".pdf")};
              try {
                  Fun.run(ppp);
              } catch(Exception e) {
                 e.printStackTrace();
              }
           }
      };
	JB_dodavanje.addActionListener(new dodavanje());
        JB_ispravak.addActionListener(new ispravak());
    	JB_brisi.addActionListener(new brisanje());
        JB_stampa.addActionListener(new stampa());
        JB_trazi.addActionListener(new trazi());
        JB_refres.addActionListener(new refresh());
        JB_help.addActionListener( new help());
	// A single space gives the label text height even while it shows no message.
	poruka=new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder (BorderFactory.createEmptyBorder(0,0,0,0));
	// JPanel uses FlowLayout by default, so the BorderLayout.CENTER constraints have no effect
	// here and the components line up in the order they are added.
	JPanel p1 = new JPanel();  
	p1.add(poruka,BorderLayout.CENTER);
	JPanel p = new JPanel();  
	p.add(JB_dodavanje, BorderLayout.CENTER); 
	p.add(JB_ispravak, BorderLayout.CENTER);
	p.add(JB_brisi, BorderLayout.CENTER);
	p.add(JB_stampa, BorderLayout.CENTER); 
	p.add(JB_trazi, BorderLayout.CENTER);
	p.add(JB_refres, BorderLayout.CENTER); 
	p.add(JB_help, BorderLayout.CENTER);         
        // Adding jsp again moves it from CENTER to NORTH, because Swing removes a component from
        // its old place first. CENTER then goes to the message panel and SOUTH to the buttons.
        Container contentPane = getContentPane();
        contentPane.add(jsp, BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);	  
	contentPane.add(p, BorderLayout.SOUTH);
        this.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                 }
            });
    }
    /**
     * Right-aligned cell renderer that shows values as day.month.year; a null value shows as empty
     * text.
     */
    static class DateRenderer extends DefaultTableCellRenderer {  
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");  
        public DateRenderer() { }  
        public void setValue(Object value) {  
            if (formatter == null) {  
                formatter = DateFormat.getDateInstance();  
                setHorizontalAlignment( SwingConstants.RIGHT );
            }  
            setText((value == null) ? "" : formatter.format(value));
	    setHorizontalAlignment( SwingConstants.RIGHT );
            
        }  
    }  
    /**
     * Runs a count query and then the read query, and builds one twelve-element Vector per row.
     * The loop ends at whichever comes first, wbrojac rows or the end of the result set. On any
     * exception it prints the error and returns null.
     */
    public static Vector getFileStats() {
        try {
        // Columns are selected in table order, "order by 1" sorts by sifrogr, and sql_where sits
        // between the poduzece condition and the sort.
        String sql = "select "
            +"t1.sifrogr    ,        "  // 1
            +"t1.nazrogr    ,        "  // 2 
            +"t1.sifkalo    ,        "  // 3   
            +"t1.sifkalo_vp ,        "  // 4
            +"t1.zalihe     ,        "  // 5
            +"t1.rabat      ,         "   // 6
            +"t1.sifgr      ,         "   // 7
            +"t1.rabat1     ,         "  // 8
            +"t1.rabat2     ,         "  // 9 
            +"t1.rabat3     ,         "  // 10
            +"t1.rabat4     ,         "  // 11
            +"t1.rabat5         "  // 12
            +"from trobgrup t1  "
            +"where poduzece = ? "
            +sql_where
            +" order by 1";
	// The count uses only the poduzece condition.
	String sql_count =
                "select count(*)  "
                +"from trobgrup t1  "
                +"where poduzece = ?"; 
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet rs  = stmt_read.executeQuery();
        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, p_poduzece);
        ResultSet rs1=stmt_count.executeQuery();
        // count(*) always returns exactly one row, so one next() is enough before reading column
        // 1.
        rs1.next();
        wbrojac=rs1.getInt(1);
        rs1.close();
        stmt_count.close();
        java.util.Vector results = new java.util.Vector();  
        Vector red = null; 
	int i=0;
	// With a count of 40 and a read returning 40 rows, 40 rows are built. If the read returns
	// fewer, rs.next() ends the loop early.
	for (i=0; i<wbrojac && rs.next(); i++) {
          red = new Vector();
          // The first five columns are read as strings and the last seven as doubles, which
          // matches the renderers: plain right alignment for 0 to 4 and DecimalRenderer for 5 to
          // 11.
          red.add(Fun.myGetString(rs,"sifrogr"));
 	      red.add(Fun.myGetString(rs,"nazrogr")); 
	      red.add(Fun.myGetString(rs,"sifkalo"));
	      red.add(Fun.myGetString(rs,"sifkalo_vp"));
          red.add(Fun.myGetString(rs,"zalihe")); 
	      red.add(Fun.myGetDouble(rs,"rabat"));
	      red.add(Fun.myGetDouble(rs,"sifgr"));
	      red.add(Fun.myGetDouble(rs,"rabat1")); 
	      red.add(Fun.myGetDouble(rs,"rabat2")); 
	      red.add(Fun.myGetDouble(rs,"rabat3")); 
	      red.add(Fun.myGetDouble(rs,"rabat4")); 
	      red.add(Fun.myGetDouble(rs,"rabat5"));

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
     * Reloads the rows into _model and installs it on jt. Because setModel rebuilds the table
     * columns from the model, the widths and renderers set in the constructor are lost and must be
     * applied again below, in the same order.
     */
    public static void pomrefresh (){
         DecimalFormat kune = new DecimalFormat("##,###,##0.00");
       String[] par = {"","","","","","",""};
       par[0]=p_poduzece;
       par[1]=p_nivo;
       par[2]=p_skladiste;
       par[3]=p_trgovina;
       par[4]=p_godina;
       par[5]=p_status;
       par[6]=p_operater;
       Vector pom = getFileStats();
	// Replaces both the data and the headers, so the new column set comes from vnames.
	_model.setDataVector(pom, vnames);
	jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(407);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80);
        jt.getColumnModel().getColumn(10).setPreferredWidth(80);
        jt.getColumnModel().getColumn(11).setPreferredWidth(80);
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment( SwingConstants.RIGHT );
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_right);
        DecimalFormat grupa = new DecimalFormat("##0");
        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(new DecimalRenderer(kune));
        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(new DecimalRenderer(grupa));
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(new DecimalRenderer(kune));
        TableColumn namecol8 = jt.getColumnModel().getColumn(8);
        namecol8.setCellRenderer(new DecimalRenderer(kune));
        TableColumn namecol9 = jt.getColumnModel().getColumn(9);
        namecol9.setCellRenderer(new DecimalRenderer(kune));
        TableColumn namecol10 = jt.getColumnModel().getColumn(10);
        namecol10.setCellRenderer(new DecimalRenderer(kune));
        TableColumn namecol11 = jt.getColumnModel().getColumn(11);
        namecol11.setCellRenderer(new DecimalRenderer(kune));
	// Clears the status line after a reload.
	poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }
    
  /**
   * args must hold at least seven entries; they are read before the try, so fewer throw
   * ArrayIndexOutOfBoundsException straight out of main.
   */
  public static void main (String args[])	{
      p_poduzece=args[0];
      p_nivo=args[1];
      p_skladiste=args[2];
      p_trgovina=args[3];
      p_godina=args[4];
      p_status=args[5];
      p_operater=args[6];
	  try {
              try {
                 // A failure here is only printed; the lookups below still run against
                 // IniXml.opcije.
                 IniXml.IniXml();
              } catch(Exception ep) {
                  ep.printStackTrace();
              }
              helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
              databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
              pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A"); 
              acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");  
                dbDriver=IniXml.opcije.get("dbDriver", "N/A");  
                dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
                dbUser=IniXml.opcije.get("dbUser", "N/A"); 
                dbPassword=IniXml.opcije.get("dbPassword", "N/A");
            try {
                String databaseDriverName = dbDriver;
                // Loading the class by name lets the driver register itself with DriverManager
                // before getConnection is called.
                Class.forName(databaseDriverName).newInstance();
            // If connecting fails the error is printed, con stays null, and the window still
            // opens.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }
        // Built only after con is set, because the constructor queries the database at once
        // through getFileStats.
        Mp18p01 tf = new Mp18p01();
        // Closes the shared connection when the user closes this window.
        tf.addWindowListener(
            new WindowAdapter() {
	            public void windowClosing(WindowEvent e) {
                    try{
                        con.close();
                    } catch(Exception sqle){
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    }
        }
     });
     tf.setVisible(true);
	} catch(Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
	}
  }
}
