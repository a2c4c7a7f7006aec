package hr.obradex.ok.ok10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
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

public class Ok10p01 extends MyJFrame {

//-----------------------------------------------------------------------------------------------------------
//Description: Program za prikaz temeljnica 
// Keys: ALT-N  - nova temeljnica
//       ALT-I  - ispravak temeljnice
//       ALT-G  - ispravak glave temeljnice
//       ALT-H  - help
//ARG       :0-poduzece,1-nivo,2-skladiste,3-trgovina,4-godina,5-status,6-operater
//-----------------------------------------------------------------------------------------------------------

public String w_prghelp="Ok10p01";
public String helpDirectory="";
public String databaseDirectory="";
public String sNameOfPdf="";
public String acrobatpath="";
public String pdfDirectory="";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
public String dateFormat = "";


    public Connection con;
    public  int  wbrojac=0;
    
   protected JLabel poruka;
   public String sql_where ="";
   public String sql_filter="";
   public String w_poduzece="0";
   public String w_nivo="0";
   public String w_skladiste="0";
   public String w_trgovina="0";
   public String w_godina="0";
   public String w_status="0";
   public String w_operater="";
   public String w_prvi="";
   public String w_zadnji="";
    JFrame  f1;
     JTable jt  ;
     Ok10p01 f2;
     Vector vnames;
     DefaultTableModel _model = new DefaultTableModel();

     public Ok10p01( String arg[] ) {

     //inician table    
     super.setTitle("Temeljnice OK");
     setLocation(110,100);
     setSize(800, 560);
     Fun.center(this);
     f2=this;
     w_poduzece=arg[0];
     w_nivo=arg[1];
     w_skladiste=arg[2];
     w_trgovina=arg[3];
     w_godina=arg[4];
     w_status=arg[5];
     w_operater=arg[6];
     try  { 
            IniXml.IniXml();
          } catch (Exception ep) {
            ep.printStackTrace();
          }   
          
            helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
            dbDriver=IniXml.opcije.get("dbDriver","N/A");
            dbUrl=IniXml.opcije.get("dbUrl","N/A");
            dbUser=IniXml.opcije.get("dbUser","N/A");
            dbPassword=IniXml.opcije.get("dbPassword","N/A");
            dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
     try {
                String databaseDriverName = dbDriver;
                Class.forName( databaseDriverName ).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
                
     } catch( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
     }
     
     addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) { 
                try   {
                        con.close();
                      } catch (Exception e1)  {
                      }  
               sql_where ="";       
               dispose();    
            }
      });



 
    Vector stats = getFileStats();
    vnames = new Vector() ;
    vnames.add( Fun.Convert("Veza"));
    vnames.add( Fun.Convert("Br.dok"));
    vnames.add( Fun.Convert("Opis"));
    vnames.add( Fun.Convert("Datum"));
    vnames.add( Fun.Convert("Kontrola")); 
    vnames.add( Fun.Convert("Suma"));
    vnames.add( Fun.Convert("Saldo"));
    vnames.add( Fun.Convert("Proknji\u000feeno")); 
                     
    jt = new JTable( stats, vnames )
    {
      public boolean isCellEditable(int rowIndex, int mColIndex) {return false;}
    };
    jt.addMouseListener(new MouseAdapter() {       
     public void mouseClicked(MouseEvent e){
         if (e.getClickCount() >1) {
            int yk = jt.getSelectedRow();
            String[] par = {"","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]= "Ok10p01_1";
            try{
                if (yk>-1){
                  par[6]= w_operater;
                  par[7]= jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
                  Ok10p01_1.main( par, f2 );
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(" "));
                  jt.clearSelection();
                }else{
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));
                }  
            } catch (Exception ep) {
                       ep.printStackTrace();
        }        
     }}});
 
    jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
    jt.setColumnSelectionAllowed( false );
    jt.getTableHeader().setReorderingAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp,BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns(); 
    while (enum1.hasMoreElements()) { 
         ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 85 );
    jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 100 );
    jt.getColumnModel().getColumn( 2 ).setPreferredWidth( 200 );
    jt.getColumnModel().getColumn( 3 ).setPreferredWidth( 100 );
    jt.getColumnModel().getColumn( 4 ).setPreferredWidth( 100 );
    jt.getColumnModel().getColumn( 5 ).setPreferredWidth( 100 );
    jt.getColumnModel().getColumn( 6 ).setPreferredWidth( 100 );
    jt.getColumnModel().getColumn( 7 ).setPreferredWidth( 50 );
     
        ColorCellRenderer renderer_right = new  ColorCellRenderer();
        renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );

        ColorCellRenderer renderer_left = new  ColorCellRenderer();
        renderer_left.setHorizontalAlignment( SwingConstants.LEFT );
                
 
        ColorCellRenderer renderer_center = new  ColorCellRenderer();
        renderer_center.setHorizontalAlignment( SwingConstants.CENTER );
        
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_left);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(new DateRenderer());
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_right);
        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_right);
        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_right);  
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_center); 
     
    //inicio buttone   
    JButton JB_nova = new JButton("Temeljnica");  
    JB_nova.setMnemonic( KeyEvent.VK_N );                      
    JButton JB_ispravak = new JButton("Ispravak");    
    JB_ispravak.setMnemonic( KeyEvent.VK_I );   
    JButton JB_ispravak_gl = new JButton("Ispr. glave");  
    JB_ispravak_gl.setMnemonic( KeyEvent.VK_G );                 
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic( KeyEvent.VK_H ); 
    JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
    JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JButton JB_stampa1 = new JButton(Fun.Convert("[tampa sve"));
    JButton JB_knjizi = new JButton(Fun.Convert("Knji`i"));
    JB_nova.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            String[] par = {"","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]= "Ok10p01_1";
            try{
               par[6]= w_operater;
               par[7]="0";
               par[8]="";
               Ok10p01_1.main( par, f2 );
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(" "));
               jt.clearSelection();
            } catch (Exception ep) {
                   ep.printStackTrace();
            }
        }
    });
    JB_ispravak.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            int yk = jt.getSelectedRow();
            String[] par = {"","","","","","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]= "Ok10p01_1";
            try{
                if (yk>-1){
                  par[6]= w_operater;
                  par[7]= jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
                  if (jt.getValueAt(yk, jt.convertColumnIndexToView(7)).toString().compareTo("DA")==0)  {                                                        
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Temeljnica već proknjižena i ne može se mijenjati"));
                  }else{
                      Ok10p01_1.main( par, f2 );
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(" "));
                      jt.clearSelection(); 
                   }
                }else{
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));
                }   
            } catch (Exception ep) {
                      ep.printStackTrace();
            }
        }
    });
    JB_ispravak_gl.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            int yk = jt.getSelectedRow();
            String[] par = {"","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]= "Ok10p01_1";
            try{
                if (yk>-1){
                  par[6]= w_operater;
                  par[7]= jt.getValueAt(yk, 0).toString(); 
                  par[8]= jt.getValueAt(yk, 1).toString(); 
                  if (jt.getValueAt(yk, jt.convertColumnIndexToView(7)).toString().compareTo("DA")==0)  {                                                        
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Temeljnica već proknjižena i ne može se mijenjati"));
                  }else{
                      Ok10p01_2.main( par, f2 );
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(" "));
                      }
                }else{
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj temelnicu za ispravak"));
                }   
            } catch (Exception ep) {
                      ep.printStackTrace();
            }
        }
    });
    JB_knjizi.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            String[] par = {"","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            try{
                par[6]= w_operater;
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
            } catch (Exception ep) {
                ep.printStackTrace();
            }
        }
    });
    JB_nazad.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            try{
               sql_where =" and t1.veza <= " + new BigDecimal(jt.getValueAt(199, 0).toString().trim()).toPlainString(); 
               pomrefresh();                   
            }catch (Exception e) { 
                    e.printStackTrace(); 
            }
        }
    });
    JB_pocetak.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            try{
               sql_where ="  "; 
               pomrefresh(); 
            }catch (Exception e) { 
                    e.printStackTrace(); 
            }
        }
    });         
    JB_trazi.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            String[] par = {"","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]= "Ok10p01_3";
                try{
                par[6]= w_operater;
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
            } catch (Exception ep) {
                       ep.printStackTrace();
            }      
        }
    });
    JB_stampa.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            int yk = jt.getSelectedRow();
            String[] par = {"","","","","","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]= "Ok10p01_2";
            try{
                //parametri (0-poduzece,1-nivo,2-skladiste,3-trgovina,4-godina,5-status,6-operater,7-od,8-do)
                if (yk>-1){
                  par[6]= w_operater;
                  par[7]=jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
                  par[8]=jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
                  Ok10p01_100 myprg = new Ok10p01_100(par);
                  try{ myprg.wait(100);} catch(Exception e) {}
                  jt.clearSelection();
                }
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert(" "));       
            } catch (Exception ep) {
                      ep.printStackTrace();
            }
        }
    });
    JB_stampa1.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            String[] par = {"","","","","","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]= "Ok10p01_2";
            try{
                //parametri (0-poduzece,1-nivo,2-skladiste,3-trgovina,4-godina,5-status,6-operater,7-od,8-do)
                par[6]= w_operater;
                par[7]="1";
                par[8]="99999999";
                Ok10p01_100 myprg = new Ok10p01_100(par);
                try{ myprg.wait(100);} catch(Exception e) {}
                jt.clearSelection();
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert(" "));       
            } catch (Exception ep) {
                      ep.printStackTrace();
            }
        }
    });
    JB_help.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            String[] ppp  = { helpDirectory + "/" + w_prghelp + ".pdf"}; 
            try {
                Fun.run(ppp);
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
    });
     
 
    poruka= new JLabel(" ");
    poruka.setHorizontalAlignment(0);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

    JPanel p1= new JPanel();
    p1.add(poruka,BorderLayout.CENTER );

   JPanel p=new JPanel();
   p.add(JB_nova,BorderLayout.CENTER );
   p.add(JB_ispravak,BorderLayout.CENTER  );
   p.add(JB_ispravak_gl,BorderLayout.CENTER  );
   p.add(JB_help,BorderLayout.CENTER  );
   p.add(JB_pocetak,BorderLayout.CENTER  ); 
   p.add(JB_nazad,BorderLayout.CENTER  ); 
   p.add(JB_trazi,BorderLayout.CENTER  ); 
   p.add(JB_stampa,BorderLayout.CENTER  );  
   p.add(JB_stampa1,BorderLayout.CENTER  );              
//  containter      
 Container contentPane = getContentPane();
 contentPane.add(jsp,BorderLayout.NORTH);
 contentPane.add(p1,BorderLayout.CENTER);
 contentPane.add(p,BorderLayout.SOUTH);       
//closer
 addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
  });      

 
     } 
    class DateRenderer extends ColorCellRenderer {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        
        public DateRenderer() {super();}
    
          public void setValue(Object value) {
             if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                this.setHorizontalAlignment( SwingConstants.RIGHT );
              }
            setText((value == null) ? "" : formatter.format(value));
            this.setHorizontalAlignment( SwingConstants.RIGHT );
        }
   }

   
     public Vector getFileStats() {
      
      try {          
          String sql = "select t1.veza"+
                       "  ,         t1.brdok"+
                       "  ,         t1.opis"+
                       "  ,         t1.datknj"+
                       "  ,         t1.konsum"+
                       "  ,         t1.inobr"+
                       "  ,   sum(t1.iznos) as iznos"+
                       "   from tdnev_ok t1"+
                       "        where t1.poduzece = ?" + 
                       "   and t1.godina   = ?" + 
                       "   and t1.inobr<9 " ;
             sql+=sql_where+sql_filter+
                   " group by t1.veza, t1.brdok,t1.opis, t1.datknj ,t1.konsum, t1.inobr "+
                   " order by t1.datknj desc, t1.veza desc, t1.brdok"; 
             Fun.MyDebug(sql);
          PreparedStatement stmt_read = con.prepareStatement( sql );     
          stmt_read.setString(1, w_poduzece);
          stmt_read.setString(2, w_godina);
          ResultSet rs = stmt_read.executeQuery();
          Vector results = new Vector();  
          Vector red = null;
          wbrojac = 3000;
          int i=0;
          SimpleDateFormat datpom = new  SimpleDateFormat("yyyy-MM-dd");  
          int winobr=0;
          for ( i=0; i<wbrojac && rs.next() ; i++) {
              if (i==0){
                 w_prvi=rs.getString("veza");
              }
              w_zadnji=rs.getString("veza");           
              red = new Vector();
              red.add( rs.getString("veza"));
              red.add( rs.getString("brdok").trim());
              red.add( rs.getString("opis"));
              try{
                 red.add(datpom.parse(rs.getString("datknj")));
              }  catch(Exception sqlf ) {
                 red.add( new Date());   
              }
              double dug = Fun.myGetDouble(rs,"konsum");
              double pot = Fun.myGetDouble(rs,"iznos");
              red.add( new Double(dug));
              red.add( new Double(pot));
              red.add( Fun.FormatDouble(dug - pot,"###,###,##0.00"));

              winobr= Fun.myGetInt(rs,"inobr");
              if (winobr==9){
                 red.add( "DA" );
              }else{
                 red.add( "NE" );
              }            
              results.add( red);
          }
          rs.close();
          stmt_read.close();
         return results; 
      } catch( Exception sqle ) {
                    sqle.printStackTrace();
                    System.out.println( sqle.getMessage() );
                    return null;
      }

      
       }   
       
       void pomrefresh(){
         
          String[] par = {"","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]=w_operater;
          Vector pom  = getFileStats();
          _model.setDataVector(pom,vnames);
          jt.setModel(_model);
          MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
          Enumeration enum1 = jt.getColumnModel().getColumns(); 
          while (enum1.hasMoreElements()) { 
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
          }
          
          jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 85 );
          jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 100 );
          jt.getColumnModel().getColumn( 2 ).setPreferredWidth( 200 );
          jt.getColumnModel().getColumn( 3 ).setPreferredWidth( 100 );
          jt.getColumnModel().getColumn( 4 ).setPreferredWidth( 100 );
          jt.getColumnModel().getColumn( 5 ).setPreferredWidth( 100 );
          jt.getColumnModel().getColumn( 6 ).setPreferredWidth( 100 );
          jt.getColumnModel().getColumn( 7 ).setPreferredWidth( 50 );
           
              ColorCellRenderer renderer_right = new  ColorCellRenderer();
              renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );

              ColorCellRenderer renderer_left = new  ColorCellRenderer();
              renderer_left.setHorizontalAlignment( SwingConstants.LEFT );
                      
       
              ColorCellRenderer renderer_center = new  ColorCellRenderer();
              renderer_center.setHorizontalAlignment( SwingConstants.CENTER );
              
              TableColumn namecol0 = jt.getColumnModel().getColumn(0);
              namecol0.setCellRenderer(renderer_right);
              TableColumn namecol1 = jt.getColumnModel().getColumn(1);
              namecol1.setCellRenderer(renderer_right);
              TableColumn namecol2 = jt.getColumnModel().getColumn(2);
              namecol2.setCellRenderer(renderer_left);
              TableColumn namecol3 = jt.getColumnModel().getColumn(3);
              namecol3.setCellRenderer(new DateRenderer());
              TableColumn namecol4 = jt.getColumnModel().getColumn(4);
              namecol4.setCellRenderer(renderer_right);
              TableColumn namecol5 = jt.getColumnModel().getColumn(5);
              namecol5.setCellRenderer(renderer_right);
              TableColumn namecol6 = jt.getColumnModel().getColumn(6);
              namecol6.setCellRenderer(renderer_right);  
              TableColumn namecol7 = jt.getColumnModel().getColumn(7);
              namecol7.setCellRenderer(renderer_center); 
              jt.clearSelection();   
          
         }

           class ColorCellRenderer extends DefaultTableCellRenderer  {
              public ColorCellRenderer() { super(); }
            
              public Component getTableCellRendererComponent( JTable table  ,
                                                              Object value, boolean isSelected,
                                                              boolean hasFocus, int row, int col) {
              Component pt = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, col );
              double dug = 0.0;
              double pot = 0.0;
              dug = (Double) table.getValueAt(row, table.convertColumnIndexToView(4)); 
              pot = (Double) table.getValueAt(row, table.convertColumnIndexToView(5)); 

              if ( Math.abs(dug - pot) == 0) { 
                  super.setBackground( new Color( 224, 240, 224 ));
                } else {  
                  super.setBackground( new Color( 240, 224, 224 )); 
                }
                
                return pt; 
                
             }  
                       
       }
    /**
    * The main program for the Ok10p01 class
    * @param args 0-poduzece,1-nivo,2-skladiste,3-trgovina,4-godina,5-status,6-operater
    */
    public static void main(String[] args) {
        try {
            Ok10p01  tf = new Ok10p01(args);
            tf.setVisible( true ); 
        }
        catch(Exception e){
                e.printStackTrace();
                System.out.println("Error in main");
        }    
    }   
     
}
