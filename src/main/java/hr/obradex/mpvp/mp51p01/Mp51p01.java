/*
 * Builds a Swing window that lists the rows of table tpetgru for one company value and lets the
 * user start other programs from buttons. main stores its seven arguments in the static p_ fields,
 * reads options through IniXml and opens the shared JDBC connection con; only then does it build
 * the frame, because the constructor queries through con at once. Each button except JB_refres and
 * JB_help puts the first six arguments plus a program name into a String array and checks it with
 * Autorizacija. If allowed, the handler puts p_operater into slot 6 and, for most buttons, calls
 * that program's main; if refused, Greska shows a modal warning. The poruka label, the table jt
 * and its column names vnames are static, so pomrefresh can rebuild the table from outside the
 * instance.
 */
package hr.obradex.mpvp.mp51p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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

public class Mp51p01 extends MyJFrame
{
/**
 * The help button uses this name to build the PDF path helpDirectory/w_prghelp.pdf.
 */
public static String w_prghelp = "Mp51p01";
public static String helpDirectory = "";
/**
 * main fills this and the fields down to dbPassword from IniXml options, with "N/A" when an option
 * is absent.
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
 * Shared connection: main opens it before the constructor runs, getFileStats reads through it, and
 * the window-closing listeners close it.
 */
public static Connection con;
/**
 * Row count from the most recent getFileStats call; it caps how many result rows are copied into
 * the table.
 */
public static int wbrojac = 0;
protected static JLabel poruka;
public static String sql_where = "";
/**
 * The p_ fields hold args[0] to args[6] from main; getFileStats trims p_poduzece and parses it as
 * a long.
 */
public static String p_poduzece = "0";
public static String p_nivo     = "0";
public static String p_skladiste= "0";
public static String p_trgovina = "0";
public static String p_godina   = "0";
public static String p_status   = "0";
public static String p_operater = "";
JFrame f1;

 public Mp51p01(String []args) 
   {
    super.setTitle(Fun.Convert("Odr`avanje PET grupa"));
    setSize(800,530);
    Fun.center(this);
    addWindowListener(new WindowAdapter()
    {public void windowClosing(WindowEvent e){try {con.close();}catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}}});
    // Rows for the company in args[0]; if the query fails, getFileStats returns null.
    Vector stats = getFileStats(args);
    vnames = new Vector();
    vnames.add(Fun.Convert("Poduze}e"));
    vnames.add(Fun.Convert("Šifra"));
    vnames.add(Fun.Convert("Naziv"));
    jt = new JTable(stats, vnames);
    // With auto-resize off, the preferred widths 80 + 80 + 624 = 784 px are kept as set, which
    // fits inside the 800 px frame.
    jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp,"Center");
    getContentPane().setBounds(75, 90, 800, 800);
    Font pomfont = new java.awt.Font("Dialog", Font.BOLD, 15);
    Mp51p01.jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(624);
    // One right-aligning renderer is shared by the first two columns; the third keeps the default
    // alignment.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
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
    // Slots 0 to 5 carry the context and slot 6 names the program for the authorization check;
    // slot 6 is then overwritten with the operator before launching.
    JB_dodavanje.addActionListener(new ActionListener()
        {public void actionPerformed(ActionEvent ae)
          {String par[] = {"","","","","","",""};par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp51p01_1";
          if (Autorizacija.Autorizacija(par))
            {try
               {par[6]=p_operater;Mp51p01_1.main(par);poruka.setForeground(Color.red);poruka.setText(Fun.Convert(""));}
             catch (Exception ep){ep.printStackTrace();}
            }
          else{Greska();}
          }
        });
    JB_ispravak.addActionListener(new ActionListener()
        {
         @Override
         public void actionPerformed(ActionEvent ae){
          // getSelectedRow returns -1 when no row is selected, which selects the message branch
          // below.
          int yk = jt.getSelectedRow();
          String par[] = {"","","","","","","","",""};par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp51p01_2";
          if (Autorizacija.Autorizacija(par))
            {try
              {if(yk>-1){par[6]=p_operater;par[7]= jt.getValueAt(yk,1).toString();Mp51p01_2.main(par);poruka.setForeground(Color.red);poruka.setText(Fun.Convert(""));}
               else{poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj grupu za ispravak"));}
              }
             catch (Exception ep){ep.printStackTrace();}
            }
           else{Greska();}
        }});
    JB_brisi.addActionListener(new ActionListener()
        {
         @Override
         public void actionPerformed(ActionEvent ae)
           {int yk = jt.getSelectedRow();
            // Same pattern as the correction handler but with a ten-slot array; slot 7 again holds
            // column 1 of the selected row.
            String par[] = {"","","","","","","","","",""};par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp51p01_3";
            if (Autorizacija.Autorizacija(par))
              {try{if(yk>-1){par[6]=p_operater;par[7]= jt.getValueAt(yk,1).toString();Mp51p01_3.main(par);poruka.setForeground(Color.red);poruka.setText(Fun.Convert(""));}
                   else{poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj grupu za brisanje"));}
                  }
               catch (Exception ep){ep.printStackTrace();}
              }
            else{Greska();}
           }
        });
    // Printing needs no selection, so only the context and the operator are passed.
    JB_stampa.addActionListener(new ActionListener()
        {public void actionPerformed(ActionEvent ae)
           {String []par = {"","","","","","","","","",""};par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp51p01_5";
            if (Autorizacija.Autorizacija(par))
              {try{par[6]=p_operater;Mp51p01_5.main(par);poruka.setForeground(Color.red);poruka.setText(Fun.Convert(""));}
               catch (Exception ep){ep.printStackTrace();}
              }
             else{Greska();}
          }
         });
    JB_trazi.addActionListener(new ActionListener()
        {
         @Override
         public void actionPerformed(ActionEvent ae)
           {String []par = {"","","","","","",""};par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp51p01_6";
            if (Autorizacija.Autorizacija(par))
              {try{poruka.setForeground(Color.red);poruka.setText(Fun.Convert(""));}
               catch (Exception ep){ep.printStackTrace();}
              }
            else{Greska();}
           }
      });
    JB_refres.addActionListener(new ActionListener()
        {
         @Override
         public void actionPerformed(ActionEvent ae){pomrefresh();}
        });
    JB_help.addActionListener(new ActionListener()
    {public void actionPerformed(ActionEvent ae)
      {String ppp[] = new String[1]; ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
        try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}}});
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    p1.add(poruka,"Center");
    JPanel p = new JPanel();
    p.add(JB_dodavanje,"Center");
    p.add(JB_ispravak,"Center");
    p.add(JB_brisi,"Center");
    p.add(JB_stampa,"Center");
    p.add(JB_trazi,"Center");
    p.add(JB_refres,"Center");
    p.add(JB_help,"Center");
    final Container contentPane = getContentPane();
    // Adding jsp again moves it from Center to North, so the final layout is the table on top,
    // poruka in the middle and the buttons at the bottom.
    contentPane.add(jsp,"North");
    contentPane.add(p1,"Center");
    contentPane.add(p,"South");
    addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){}});
   }

/**
 * Renders a value as dd.MM.yyyy, aligned right; a null value shows as empty text.
 */
static class DateRenderer extends DefaultTableCellRenderer
{DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");public DateRenderer(){}
    public void setValue(Object value) 
    {if (formatter==null){formatter=DateFormat.getDateInstance();this.setHorizontalAlignment(SwingConstants.RIGHT);}
     setText((value==null)?"":formatter.format(value));
     this.setHorizontalAlignment(SwingConstants.RIGHT);
    }
};

   /**
    * Runs a count query first and then the row query, both filtered by the long parsed from
    * args[0]. It copies at most wbrojac rows, each as a Vector of three strings, ordered by
    * company and then by group code. If args[0] is not numeric, or con is null, or a query fails,
    * the exception is printed and null is returned.
    */
   public static Vector getFileStats(String[] args)
   {try
      {long poduzece = Long.parseLong(args[0].trim());
      String sql = "select t1.poduzece    ,        t1.petgru  ,        t1.nazgr      from tpetgru t1  where t1.poduzece = ? order by 1,2";
      String sql_count = "select count(*)  from tpetgru t1  where t1.poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, poduzece);
      ResultSet rs = stmt_read.executeQuery();
      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setLong(1, poduzece);
      ResultSet rs1 = stmt_count.executeQuery();
      // The count must be read before the loop because it bounds the loop. With a count of 3 the
      // loop stops after three rows, or sooner if rs runs out.
      rs1.next();wbrojac=rs1.getInt(1);rs1.close();stmt_count.close();
      Vector results = new Vector();      Vector red = null;
      int i=0;      for (i = 0; i < wbrojac && rs.next(); i++)
          {red = new Vector();red.add(rs.getString(1));red.add(rs.getString(2));red.add(rs.getString(3));
           results.add(red);
          }
       rs.close();
       stmt_read.close();    
      return results;
     }
   catch (Exception sqle)
   {sqle.printStackTrace(); System.out.println(sqle.getMessage());
   return null;}
   }

/**
 * Shows a modal warning whose title is passed through Fun.Convert. Because the close operation is
 * DO_NOTHING_ON_CLOSE, only the option button hides the dialog. It does so through the
 * VALUE_PROPERTY change listener, and setVisible(true) blocks until then.
 */
private void Greska()
  {JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n",JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
   final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
   optionPane.addPropertyChangeListener(new PropertyChangeListener(){@Override
         public void propertyChange(PropertyChangeEvent e) 
           {String prop = e.getPropertyName();if (dialog.isVisible() && e.getSource() == optionPane && JOptionPane.VALUE_PROPERTY.equals(prop)){dialog.setVisible(false);}}});
     dialog.setContentPane(optionPane);dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
     dialog.pack();dialog.setLocationRelativeTo(f1);dialog.setVisible(true);
}
static JTable jt;
static Vector vnames;

 /**
  * Each refresh puts new rows into this single model and sets it on jt.
  */
 static DefaultTableModel _model  = new DefaultTableModel();

 /**
  * Rebuilds the table from the current p_ fields; getFileStats reads only slot 0. After setModel,
  * the column widths and right-aligned renderers are set again, because the table rebuilds its
  * columns from the new model and the earlier settings are lost.
  */
 public static void pomrefresh()
 {String [] par = {"","","","","","",""};par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]=p_operater;
   Vector pom = getFileStats(par);
  _model.setDataVector(pom,vnames);jt.setModel(_model);
  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
  jt.getColumnModel().getColumn(1).setPreferredWidth(80);
  jt.getColumnModel().getColumn(2).setPreferredWidth(624);
  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  TableColumn namecol = jt.getColumnModel().getColumn(0);  namecol.setCellRenderer(renderer_right);
  TableColumn namecol1 = jt.getColumnModel().getColumn(1);  namecol1.setCellRenderer(renderer_right);
  poruka.setForeground(Color.red);poruka.setText(Fun.Convert(""));
 }
 /**
  * Needs at least seven arguments; with fewer, indexing throws before the try block. The steps run
  * in order: configuration, driver load, connection, then the frame.
  */
 public static void main(String []args) 
   {p_poduzece=args[0]; p_nivo=args[1];p_skladiste=args[2];p_trgovina=args[3];p_godina=args[4];p_status=args[5];p_operater=args[6];
    // A failure in IniXml is printed and start-up goes on to read the options anyway.
    try {try{IniXml.IniXml();}catch (Exception ep){ep.printStackTrace();}
         helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
         dbDriver = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl = IniXml.opcije.get("dbUrl", "N/A");
         dbUser = IniXml.opcije.get("dbUser", "N/A");
         dbPassword = IniXml.opcije.get("dbPassword", "N/A");
         try
          {String databaseDriverName=(String)dbDriver;Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }
         catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
       Mp51p01 tf = new Mp51p01(args);
       tf.addWindowListener(new WindowAdapter()
         {public void windowClosing(WindowEvent e)
              {try {con.close();}
               catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}}});
        tf.setVisible(true); 
      }
 catch (Exception e){e.printStackTrace(); System.out.println("Error in main");}
}
}
