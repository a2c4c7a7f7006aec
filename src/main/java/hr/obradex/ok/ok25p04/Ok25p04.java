/*
 * A Swing window lists the distinct rows of tpredp for one company and year, joined with partner
 * names from tpartner. From the selected row it launches the screens Ok25p04_1, Ok25p04_2,
 * Ok25p04_31, Ok25p04_32 and Ok25p04_33, each behind an Autorizacija check. main must run first:
 * it copies the seven arguments into the static w_ fields, reads IniXml options and opens the
 * shared JDBC connection con, and only then builds the frame, whose constructor queries through
 * con. The table, its model, the column names and the status label are static, so the static
 * pomrefresh can reload the list and reapply the column setup at any time.
 */
package hr.obradex.ok.ok25p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The table, model, label and connection are static, so pomrefresh and every button handler act on
 * whichever instance was constructed last.
 */
public class Ok25p04 extends MyJFrame
{    
   /**
    * The help button builds its PDF path from this as helpDirectory + "/" + w_prghelp + ".pdf".
    */
   public static String w_prghelp = "Ok25p04";
   public static String helpDirectory = "";
   /**
    * main fills these and helpDirectory from IniXml.opcije, with "N/A" when a key is missing;
    * dbDriver, dbUrl, dbUser and dbPassword are used only to open con.
    */
   public static String databaseDirectory = "";
   public static String sNameOfPdf = "";
   public static String acrobatpath = "";
   public static String pdfDirectory = "";
   public static String dbDriver = "";
   public static String dbUrl = "";
   public static String dbUser = "";
   public static String dbPassword = "";

   /**
    * This is the one connection shared by getFileStats and the delete handler; it stays null if
    * opening it in main fails.
    */
   public static java.sql.Connection con;
   public static int wbrojac = 0;
   /**
    * This is the red status line: handlers put selection prompts here and clear it with an empty
    * converted string after a successful action.
    */
   protected static JLabel poruka;
   public static String sql_where = "";
   public static int insert_brojobrr = 0;

   /**
    * These hold the seven launch arguments, "0" or empty until main overwrites them; par[0..5] of
    * every Autorizacija call comes from them.
    */
   public static String w_poduzece = "0";
   public static String w_nivo = "0";
   public static String w_skladiste = "0";
   public static String w_trgovina = "0";
   public static String w_godina = "0";
   public static String w_status = "0";
   public static String w_operater = "";

   /**
    * Renders the java.util.Date values that getFileStats puts in column 1 as dd.MM.yyyy,
    * right-aligned; a null cell shows as empty text.
    */
   static class DateRenderer extends DefaultTableCellRenderer 
   {
      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
      public DateRenderer() { };
      public void setValue(Object value) 
      {
         // The field initializer already sets formatter, so this branch only serves as a fallback
         // to the locale's default date format.
         if (formatter == null) 
         {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(SwingConstants.RIGHT);             
         }
         setText((value == null) ? "" : formatter.format(value));
         setHorizontalAlignment(SwingConstants.RIGHT);             
      }
   }

   /**
    * f1 is the owner and positioning reference of the Greska dialog; f2 is handed to
    * Ok25p04_1.main and Ok25p04_2.main.
    */
   JFrame f1;
   Ok25p04 f2; 
   /**
    * These are static so the static pomrefresh can reach them; vnames gives the five header texts
    * in the same order as the row vectors built by getFileStats.
    */
   static JTable jt; 
   static Vector vnames;
   static DefaultTableModel _model = new DefaultTableModel();


   public Ok25p04() { 
      super.setTitle(Fun.Convert("Predračun OK"));
      setSize(800,600);
      Fun.center(this); 
      // Closing the window closes the shared connection; main registers a second listener that
      // does the same.
      this.addWindowListener(new WindowAdapter()
      {   
         public void windowClosing(WindowEvent e)
         {
              try {con.close();}
              catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }  
         }
      });

      // Loads the rows once at construction, so con must already be open; if the query fails a
      // null comes back and the table starts empty.
      Vector stats = getFileStats();
      vnames = new Vector<>();
      vnames.add(Fun.Convert("Brdok"));
      vnames.add(Fun.Convert("Datum"));
      vnames.add(Fun.Convert("Veza"));
      vnames.add(Fun.Convert("Partner"));
      vnames.add(Fun.Convert("Naziv partnera"));

      jt = new JTable(stats, vnames);

      // With auto-resize off, the preferred widths set below are kept as given and a horizontal
      // scroll bar appears when needed.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      JScrollPane jsp = new JScrollPane(jt);
      getContentPane().add(jsp, BorderLayout.CENTER);
      getContentPane().setBounds(75,90,800,800);
      java.awt.Font pomfont = new java.awt.Font("Dialog",Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      // One multi-line header renderer instance is shared by all five columns.
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration  columns = jt.getColumnModel().getColumns();
      while (columns.hasMoreElements()) {
                 ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
             }
      // The widths are four columns of 80 px plus 465 px, 785 px in all, which just fits the
      // 800-px frame width set above.
      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
      jt.getColumnModel().getColumn(1).setPreferredWidth(80);
      jt.getColumnModel().getColumn(2).setPreferredWidth(80);
      jt.getColumnModel().getColumn(3).setPreferredWidth(80);
      jt.getColumnModel().getColumn(4).setPreferredWidth(465);
      // Columns 0, 2 and 3 are right-aligned, column 1 uses DateRenderer because it holds Date
      // objects, and column 4 (partner name) keeps the default left alignment.
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      TableColumn namecol = jt.getColumnModel().getColumn(0);
      namecol.setCellRenderer(renderer_right);
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(new DateRenderer());
      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_right);
      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_right);
   JButton JB_dodavanje = new JButton("Dodavanje");
   JB_dodavanje.setMnemonic(KeyEvent.VK_D);
   JButton JB_ispravak = new JButton("Ispravak");
   JB_ispravak.setMnemonic(KeyEvent.VK_I);
   JButton JB_ispravakg = new JButton("Ispravak gl.");
   JB_ispravakg.setMnemonic(KeyEvent.VK_G);
   JButton JB_brisi = new JButton("Brisanje");
   JB_brisi.setMnemonic(KeyEvent.VK_B);
   JButton JB_stampa = new JButton(Fun.Convert("[tampa Mem."));
   JB_stampa.setMnemonic(KeyEvent.VK_P);
   JButton JB_stampa_2 = new JButton(Fun.Convert("[tampa Ob."));
   JB_stampa_2.setMnemonic(KeyEvent.VK_A);
   JButton JB_stampai = new JButton(Fun.Convert("Izdatnica"));
   JB_stampai.setMnemonic(KeyEvent.VK_P);
   JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
   JB_trazi.setMnemonic(KeyEvent.VK_T);
   JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
   JB_refres.setMnemonic(KeyEvent.VK_O);
   JButton JB_help = new JButton(Fun.Convert("Pomo}"));
   JB_help.setMnemonic(KeyEvent.VK_H);

   // Every guarded handler follows the same pattern: par[0..5] from the w_ fields, a program key
   // in par[6], then Autorizacija; on success par[6] is replaced by w_operater before the target
   // screen is called, and on refusal Greska shows a modal warning.
   JB_dodavanje.addActionListener(new ActionListener()
   {   public void actionPerformed(ActionEvent A)
       {
          // Adding needs no selected row, so this works even when the table is empty.
          String[] par = { "", "", "", "", "", "", "" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ok25p04_1";
          if (Autorizacija.Autorizacija(par))
          {
            try 
            { 
             par[6] = w_operater;
             Ok25p04_1.main(par, f2); 
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
            }
            catch (Exception ep ){ep.printStackTrace();} 
          }
          else { Greska(); }
       }
   });     

   // getSelectedRow returns -1 when nothing is selected, which falls through to the prompt; with a
   // selection, par[7] gets the column 0 value and par[8] the column 2 value.
   JB_ispravak.addActionListener(new ActionListener()
   {  public void actionPerformed(ActionEvent A)
      {       
           int yk = jt.getSelectedRow();
           String[] par = { "", "", "", "", "", "", "", "", "", "" };
           par[0] = w_poduzece;
           par[1] = w_nivo;
           par[2] = w_skladiste;
           par[3] = w_trgovina;
           par[4] = w_godina;
           par[5] = w_status;
           par[6] = "Ok25p04_2";
           if (Autorizacija.Autorizacija(par))
           {
             try 
             {
               if (yk > -1) 
               {    
                  par[6] = w_operater; 
                  par[7] = jt.getValueAt(yk,0).toString();
                  par[8] = jt.getValueAt(yk,2).toString(); 
                  // A blank column 0 value shows the prompt instead of opening Ok25p04_1.
                  if ((jt.getValueAt(yk,0).toString()).trim().compareTo("") == 0)
                  {   poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj predračun za ispravak"));}
                  else {Ok25p04_1.main(par, f2);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));                      
                       }
               } 
               else  {  poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj predračun za ispravak"));}
             }catch (Exception ep){ep.printStackTrace();}  
           }
           else { Greska(); }
      }
   });  

   // This uses the same par layout and program key as JB_ispravak but opens Ok25p04_2; its blank
   // test reads column 1 rather than column 0.
   JB_ispravakg.addActionListener(new ActionListener()
   {  public void actionPerformed(ActionEvent A)
      {
           int yk = jt.getSelectedRow();
           String[] par = { "", "", "", "", "", "", "", "", "", "" };
           par[0] = w_poduzece;
           par[1] = w_nivo;
           par[2] = w_skladiste;
           par[3] = w_trgovina;
           par[4] = w_godina;
           par[5] = w_status;
           par[6] = "Ok25p04_2";
           if (Autorizacija.Autorizacija(par))
           {
             try 
             {
               if (yk > -1) 
               {    
                  par[6] = w_operater; 
                  par[7] = jt.getValueAt(yk,0).toString();
                  par[8] = jt.getValueAt(yk,2).toString();
                  if ((jt.getValueAt(yk,1).toString()).trim().compareTo("") == 0)
                  {   poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj predračun za ispravak glave"));}
                  else {Ok25p04_2.main(par,f2);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));                      
                       }
               } 
               else  {  poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj predračun za ispravak glave"));}
             }catch (Exception ep){ep.printStackTrace();}  
           }
           else { Greska(); }
      }
   });     

   // The delete flow needs authorization, a selected row with a non-blank column 1 and a yes from
   // Fun.DaNeDialog before it touches the connection.
   JB_brisi.addActionListener(new ActionListener()
   {   public void actionPerformed(ActionEvent A)
       {
           int yk = jt.getSelectedRow();
           String[] par = { "", "", "", "", "", "", "", "", "", "" };
           par[0] = w_poduzece;
           par[1] = w_nivo;
           par[2] = w_skladiste;
           par[3] = w_trgovina;
           par[4] = w_godina;
           par[5] = w_status;
           par[6] = "Ok25p04_3";
           if (Autorizacija.Autorizacija(par))
           {
             try 
             {
               if (yk > -1) 
               {
                  par[6] = w_operater; 
                  par[7] = jt.getValueAt(yk,0).toString();
                  if ((jt.getValueAt(yk,1).toString()).trim().compareTo("") == 0)
                  {   poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj predračun za brisanje"));}
                  else {if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati normativ ?")))
                        {
                         { try{con.setAutoCommit(false);
                                con.commit();
                                pomrefresh();     
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("Podaci brisani"));
                               }
                             catch (Exception sqle)
                               {
                                 // On failure it rolls back, restores auto-commit and shows the
                                 // driver's message; exceptions raised during this recovery are
                                 // swallowed.
                                 try {
                                     con.rollback();
                                     con.setAutoCommit(true);
                                     System.out.println("rollback");
                                     Fun.ErrDialog(null,sqle.getLocalizedMessage());
                                 }
                                 catch (Exception e){}
                               }
                          // Auto-commit is restored on both outcomes, so later statements on the
                          // shared con commit one by one again.
                          try {con.setAutoCommit(true);}
                          catch (Exception e){}                                                          
                         } 
                        }
                       }
               } 
               else  {  poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj predračun za brisanje"));}
                }catch (Exception ep){ep.printStackTrace();}
            }  
            else { Greska(); }
       }
   });      

   // The print par has fourteen slots: par[7] is "0", par[9] is "1", and par[8] and par[10] both
   // carry the selected row's column 0 value; Ok25p04_31 gets no frame argument.
   JB_stampa.addActionListener(new ActionListener()
   {   public void actionPerformed(ActionEvent A)
       {
          String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
          int yk = jt.getSelectedRow();
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ok25p04";
          if (Autorizacija.Autorizacija(par))
          {
            try 
            { 
             if (yk > -1) 
             {    
                  par[6] = w_operater; 
                  par[7] = "0";
                  par[8] = jt.getValueAt(yk,0).toString(); 
                  par[9] = "1";
                  par[10] = jt.getValueAt(yk,0).toString(); 
                  if ((jt.getValueAt(yk,1).toString()).trim().compareTo("") == 0)
                  {   poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj predračun za štampu"));}
                  else {Ok25p04_31.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));                      
                       }
              } 
              else  {  poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj predračun za štampu"));}
            } 
            catch (Exception ep ){ep.printStackTrace();} 
          }
          else { Greska(); }
       }
   });

   // This has the same par layout and checks as JB_stampa, but it authorizes against the key
   // "Ok25p04_32" and opens Ok25p04_32.
   JB_stampai.addActionListener(new ActionListener()
   {   public void actionPerformed(ActionEvent A)
       {
          String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
          int yk = jt.getSelectedRow();
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ok25p04_32";
          if (Autorizacija.Autorizacija(par))
          {
            try 
            { 
             if (yk > -1) 
             {    
                  par[6] = w_operater; 
                  par[7] = "0";
                  par[8] = jt.getValueAt(yk,0).toString(); 
                  par[9] = "1";
                  par[10] = jt.getValueAt(yk,0).toString(); 
                  if ((jt.getValueAt(yk,1).toString()).trim().compareTo("") == 0)
                  {   poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj izdatnicu za štampu"));}
                  else {Ok25p04_32.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));                      
                       }
              } 
              else  {  poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj izdatnicu za štampu"));}
            } 
            catch (Exception ep ){ep.printStackTrace();} 
          }
          else { Greska(); }
       }
   });

   // This is identical to JB_stampa, including the authorization key "Ok25p04", except that it
   // opens Ok25p04_33.
   JB_stampa_2.addActionListener(new ActionListener()
   {   public void actionPerformed(ActionEvent A)
       {
          String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
          int yk = jt.getSelectedRow();
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ok25p04";
          if (Autorizacija.Autorizacija(par))
          {
            try 
            { 
             if (yk > -1) 
             {    
                  par[6] = w_operater; 
                  par[7] = "0";
                  par[8] = jt.getValueAt(yk,0).toString(); 
                  par[9] = "1";
                  par[10] = jt.getValueAt(yk,0).toString(); 
                  if ((jt.getValueAt(yk,1).toString()).trim().compareTo("") == 0)
                  {   poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj predračun za štampu"));}
                  else {Ok25p04_33.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));                      
                       }
              } 
              else  {  poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj predračun za štampu"));}
            } 
            catch (Exception ep ){ep.printStackTrace();} 
          }
          else { Greska(); }
       }
   });

   // After a successful authorization check this handler only clears the status line.
   JB_trazi.addActionListener(new ActionListener()
   {   public void actionPerformed(ActionEvent A)
       {
          String[] par = { "", "", "", "", "", "", ""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ok25p04_6";
          if (Autorizacija.Autorizacija(par))
          {
            try 
            { 
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
            }
            catch (Exception ep ){ep.printStackTrace();} 
          }
          else { Greska(); }
       }
   });


   // Refresh runs without an authorization check.
   JB_refres.addActionListener(new ActionListener()
   {   public void actionPerformed(ActionEvent A)
       {   
           pomrefresh();
       }
   });

   JB_help.addActionListener(new ActionListener()
   {   public void actionPerformed(ActionEvent A)
       {   
          // If helpDirectory was missing from the options, the path becomes "N/A/Ok25p04.pdf";
          // Fun.run receives it as a one-element array.
          String[] ppp = {  helpDirectory+"/"+w_prghelp+".pdf"  };
          try{  Fun.run (ppp) ; }
          catch (Exception e){ e.printStackTrace();} 
       }
   });


      // The label is created after the handlers are attached; they only read poruka when clicked,
      // so this order works, but pomrefresh must not run before this point.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));    
      JPanel p1 = new JPanel();
      // JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so components
      // are simply laid out left to right in the order added.
      p1.add(poruka,BorderLayout.CENTER);      

      JPanel p = new JPanel();
      p.add(JB_dodavanje,BorderLayout.CENTER);
      p.add(JB_ispravak,BorderLayout.CENTER);
      p.add(JB_ispravakg,BorderLayout.CENTER);
      p.add(JB_stampa,BorderLayout.CENTER);
      p.add(JB_stampa_2,BorderLayout.CENTER);
      p.add(JB_stampai,BorderLayout.CENTER);
      p.add(JB_trazi,BorderLayout.CENTER);
      p.add(JB_refres,BorderLayout.CENTER);
      p.add(JB_help,BorderLayout.CENTER);
      Container contentPane = getContentPane();
      // jsp was already added to CENTER; adding it again moves it to NORTH, so the final layout is
      // table on top, status line in the middle and buttons at the bottom.
      contentPane.add(jsp,BorderLayout.NORTH);
      contentPane.add(p1,BorderLayout.CENTER);
      contentPane.add(p,BorderLayout.SOUTH);

      // This listener has an empty body and adds no behaviour on close.
      addWindowListener(new WindowAdapter()
      {   
         public void windowClosing(WindowEvent e)
         {
         }
      });

   }

 /**
  * Binds w_poduzece and w_godina as parameters and returns one five-element Vector per row,
  * ordered by brodok descending. The left join keeps documents without a matching partner, leaving
  * nazpart1 null. Any exception is printed and null is returned.
  */
 public static Vector getFileStats() 
 {
 try 
 {
  String sql = " select distinct " +
               "   t1.brodok  " +
               "  ,t1.datdok  " + 
               "  ,t1.veza    " +
               "  ,t1.sifpart " +
               "  ,t2.nazpart1 " +
               "   from tpredp t1 " +
               " left join tpartner t2 on " +  
               "             t1.poduzece = " +  
                          " t2.poduzece"    +
               "        and  t1.sifpart  = " + 
                          " t2.sifpart" +    
               "  where  " +     
               "        t1.poduzece = ? " +   
               "  and   t1.godina   = ? " + 
               " order by t1.brodok desc"; 


   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setString(1, w_poduzece);
   stmt_read.setString(2, w_godina);
   ResultSet rs = stmt_read.executeQuery(); 
   Vector results = new Vector(); 
   Vector red = null;

   // datdok is read as text and parsed as yyyy-MM-dd; parse(String) ignores trailing text such as
   // a time part, and a null or unparseable value falls back to the current date.
   java.text.SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

   while(rs.next())
   {                                                       
    red = new Vector();
    red.add(rs.getString("brodok"));
    try{red.add(datpom.parse(rs.getString("datdok")));}
    catch(Exception sqlf){red.add(new java.util.Date());}
    red.add(rs.getString("veza"));
    red.add(rs.getString("sifpart"));
    red.add(rs.getString("nazpart1"));
    results.add(red);
   }
 
  rs.close();
  stmt_read.close();
  return results; 
 } 
 catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); return null; }
} 

    /**
     * Modal warning: DO_NOTHING_ON_CLOSE disables the window's close box, and the property
     * listener hides the dialog once the option pane's value changes when its button is pressed.
     * setVisible(true) blocks until then.
     */
    private void Greska()
   {
      final JOptionPane optionPane = new JOptionPane(
                 "Niste autorizirani da \npristupite programu!\n",       
                 JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
      final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
      optionPane.addPropertyChangeListener(new PropertyChangeListener()
              {
                 public void propertyChange(PropertyChangeEvent e)
                    {
                     String prop = e.getPropertyName();
                     if (dialog.isVisible() && (e.getSource() == optionPane) && JOptionPane.VALUE_PROPERTY.equals(prop))
                             dialog.setVisible(false);
                             }
              }); 
              dialog.setContentPane(optionPane);
              dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
              dialog.pack();
              dialog.setLocationRelativeTo(f1);
              dialog.setVisible(true);
              return;
   }
  /**
   * Reloads the rows and reinstalls _model; after the first call the table's model is switched
   * from the one built by the constructor to _model.
   */
  public static void pomrefresh()
  {
    String[] par = { "", "", "", "", "", "", "" };
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;
    Vector pom = null;
    pom = getFileStats();
    // A null result from getFileStats leaves an empty table, because DefaultTableModel replaces a
    // null data vector with an empty one.
    _model.setDataVector(pom, vnames);
    // Setting a model makes JTable recreate its columns by default, discarding header renderers,
    // widths and cell renderers; that is why the constructor's column setup is repeated below.
    jt.setModel(_model);
    java.awt.Font pomfont = new java.awt.Font("Dialog",Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration  columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
                   ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
    }
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(465);
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(new DateRenderer());
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
   }  
   /**
    * args needs at least seven entries (company, level, warehouse, store, year, status, operator
    * in w_ field order); fewer throws before the try. A failed IniXml load is only printed, and a
    * failed connection leaves con null, yet the frame is still built.
    */
   public static void main (String[] args) 
   {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    try {
         try {IniXml.IniXml();}
         catch (Exception ep ){ep.printStackTrace();}
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      try 
      {
              String databaseDriverName = dbDriver;
              // Loading and instantiating the driver class registers it with DriverManager before
              // getConnection is called.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }  
      Ok25p04  tf = new Ok25p04();
      // Closing the window closes con; together with the constructor's listener, close runs twice.
      tf.addWindowListener(new WindowAdapter()
      {   
         public void windowClosing(WindowEvent e)
         {
              try {con.close();}
              catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); }  
         }
      });
      tf.setVisible(true); 
   }    
   catch (Exception e) 
      {
         e.printStackTrace();
         System.out.println("Error in main");
      }
   } 
}
